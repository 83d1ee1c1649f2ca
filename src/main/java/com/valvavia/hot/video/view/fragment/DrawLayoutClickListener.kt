/*
 * Posts the event "s" on RxBus under the tag SHOW_DRAW_LAYOUT, then records the click with the
 * Sensors auto-track helper; as an object, one shared instance serves every view.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DrawLayoutClickListener :View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
