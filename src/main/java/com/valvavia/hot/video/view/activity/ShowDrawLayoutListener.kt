/*
 * Handles a click by posting the string "s" on the RxBus tag SHOW_DRAW_LAYOUT, then reports that
 * click to Sensors Data auto-tracking.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object ShowDrawLayoutListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
