/*
 * Handles a click on one tag row: it passes the tag at its stored position to the adapter's
 * listener, then reports the click to the analytics auto-track helper.
 */
package com.valvavia.hot.video.recommend

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TagClickListener(
    private val adapter: TagAdapter,
    private val position: Int
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        adapter.listener.onTagClick(adapter.tagList[position])
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
