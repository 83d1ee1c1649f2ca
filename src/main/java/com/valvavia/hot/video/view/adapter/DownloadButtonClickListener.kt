/*
 * Toggles a download row between starting and stopping, based on the tag stored on its button.
 * Starting logs an analytics event and asks the adapter's listener to begin the download, passing
 * an ActionDownloadCallback that reports progress back to this holder. It then hides the button
 * behind the progress text. Stopping restores the button and asks the listener to retry.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class DownloadButtonClickListener(
    private val adapter: ProgressAdapter,
    internal val holder: DownloadViewHolder,
    internal val item: DownloadBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tag alone decides the branch; any value other than "download", including no tag,
        // goes to the stop branch.
        if ((holder.downloadButton().getTag(R.id.action) == "download")) {
            val clickJson = JSONObject()
            try {
                clickJson.put(LogKeys.clickNameKey, "download")
                clickJson.put(LogKeys.clickElementKey, "BUTTON")
                clickJson.put(LogKeys.clickActionKey, "REDIRECT")
                clickJson.put("page_url", "download")
                SensorsTracker.getInstance().track(clickJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            if (adapter.listener != null) {
                adapter.listener!!.onItemAction(item, ActionDownloadCallback(this))
            }
            holder.downloadProgressText().visibility = View.VISIBLE
            holder.downloadButton().visibility = View.GONE
            item.type = AppPrefs.getLimit()
            // Setting the tag to "pause" makes the next tap take the other branch.
            holder.downloadButton().setTag(R.id.action, "pause")
        } else {
            holder.downloadProgressText().visibility = View.GONE
            holder.downloadButton().visibility = View.VISIBLE
            holder.downloadButton().setImageResource(R.drawable.download__)
            // Both branches store the same AppPrefs.getLimit() value as the item type.
            item.type = AppPrefs.getLimit()
            holder.downloadButton().setTag(R.id.action, "download")
            if (adapter.listener != null) {
                adapter.listener!!.onItemRetry(item)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
