/*
 * Resets a download row to its idle state on a cancel tap. It hides the progress text and restores
 * the download button, setting its tag back to "download" so the next button tap starts again. It
 * then asks the listener to retry the item.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class DownloadCancelClickListener(
    private val adapter: ProgressAdapter,
    private val holder: DownloadViewHolder,
    private val item: DownloadBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.downloadProgressText().visibility = View.GONE
        holder.downloadButton().visibility = View.VISIBLE
        holder.downloadButton().setImageResource(R.drawable.download__)



        item.type = AppPrefs.getLimit()
        holder.downloadButton().setTag(R.id.action, "download")
        if (adapter.listener != null) {
            adapter.listener!!.onItemRetry(item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
