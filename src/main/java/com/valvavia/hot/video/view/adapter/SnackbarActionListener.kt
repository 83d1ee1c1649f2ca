/*
 * Snackbar action handler that posts the same RxBus event as RxBusPostClickListener, under the tag
 * "svww", and then records the click.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object SnackbarActionListener : View.OnClickListener {
    override fun onClick(v: View) {
        RxBus.get().post("svww", "sdf")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
