/*
 * Routes a tap on a download item to the adapter's listener, choosing the callback from the item's
 * numeric type.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ActionClickListener(
    private val adapter: ProgressAdapter,
    private val item: DownloadBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Type 6 selects the item; a type equal to the stored retry limit deletes it; any other
        // type only records the click.
        if (item.type == 6) {
            adapter.listener?.onItemSelected(item)
        } else if (item.type == AppPrefs.getRetryLimit()) {
            adapter.listener?.onItemDelete(item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
