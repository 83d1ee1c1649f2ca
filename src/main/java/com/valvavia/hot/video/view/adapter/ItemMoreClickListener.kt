/*
 * Forwards a tap to the adapter listener's share callback for the row's item; with no listener
 * set, only the analytics tracking runs.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.DownloadBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ItemMoreClickListener(
    private val adapter: ProgressAdapter,
    private val item: DownloadBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (adapter.listener != null) {
            adapter.listener!!.onItemShare(item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
