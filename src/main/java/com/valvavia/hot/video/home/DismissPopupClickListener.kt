/*
 * Closes the activity's rate popup from a button, then reports the click to Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 关闭弹窗按钮点击监听器
 */
internal class DismissPopupClickListener(
    private val activity: HomeActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val popupWindow = activity.getRatePopup()
        // The !! expects the popup to exist while its button is on screen; a null popup throws
        // before tracking runs.
        popupWindow!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
