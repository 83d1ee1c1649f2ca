/*
 * Runs a progress update for a download started from the button by reaching through the callback
 * to its listener's holder and item. At 100 the item type becomes the retry limit and the complete
 * view replaces the text.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.utils.prefs.AppPrefs

internal class DownloadProgressRunnable(
    private val owner: ActionDownloadCallback,
    private val progress: Int
) : Runnable {
    override fun run() {
        owner.owner.holder.downloadProgressText().text = "Download:$progress%"
        if (progress == 100) {
            owner.owner.item.type = AppPrefs.getRetryLimit()
            owner.owner.holder.downloadProgressText().visibility = View.GONE
            owner.owner.holder.completeView().visibility = View.VISIBLE
        }
    }
}
