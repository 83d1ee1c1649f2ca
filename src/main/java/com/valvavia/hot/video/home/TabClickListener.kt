/*
 * Bound to one fixed tab index: asks the fragment to jumpTab to it, then reports the click to
 * Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 标签页点击监听器
 */
internal class TabClickListener(
	private val fragment: HomeFragment,
	private val tabPosition: Int
) : View.OnClickListener {
	@SensorsDataInstrumented
	override fun onClick(v: View?) {
		fragment.jumpTab(tabPosition)
		SensorsDataAutoTrackHelper.trackViewOnClick(v)
	}
}
