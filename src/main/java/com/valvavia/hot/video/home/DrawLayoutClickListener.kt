/*
 * Single shared click listener that posts a bus request to show the drawer layout and then reports
 * the click to Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DrawLayoutClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
