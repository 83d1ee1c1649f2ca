/*
 * Closes the fragment's limitPopu and reports the click to Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 关闭限制弹窗按钮点击监听器
 */
internal class DismissLimitPopupListener(
	private val fragment: HomeFragment
) : View.OnClickListener {
	@SensorsDataInstrumented
	override fun onClick(v: View?) {
		// When limitPopu is null nothing is dismissed, but the click is still tracked.
		fragment.limitPopu?.dismiss()
		SensorsDataAutoTrackHelper.trackViewOnClick(v)
	}
}
