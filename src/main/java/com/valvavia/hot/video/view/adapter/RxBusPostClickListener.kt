/*
 * Shared click handler that posts a fixed string to RxBus under the "svww" tag, then records the
 * click for analytics.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object RxBusPostClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RxBus.get().post("svww", "sdf")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
