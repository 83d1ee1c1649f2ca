/*
 * Acts as the snackbar action created by FollowResponseConsumer2. It posts a fixed event on RxBus,
 * then finishes the AuthorDetailActivity that the consumer holds, and finally reports the click.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class CloseActivityClickListener(private val owner: FollowResponseConsumer2<*>) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        RxBus.get().post("svww", "sdf")
        owner.activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
