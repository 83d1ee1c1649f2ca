/*
 * Click listener that posts an RxBus event, shows a toast if enabled, and finishes the activity
 * reached through the holder's owner, then reports the click to SensorsData tracking.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class CloseClickListener(private val holder: PlayerHolder) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        RxBus.get().post("svww", "sdf")
        ToastUtils.showToastIfEnabled("view9")
        holder.owner.activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
