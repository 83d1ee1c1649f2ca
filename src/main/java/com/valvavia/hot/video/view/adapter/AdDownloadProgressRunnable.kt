/*
 * Applies one progress value to the callback's view holder: it shows the percentage text and, at
 * exactly 100, marks the item finished and swaps the text for the complete view.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.utils.prefs.AppPrefs

internal class AdDownloadProgressRunnable(
    private val owner: AdDownloadCallback,
    private val progress: Int
) :
    Runnable {
    override fun run() {
        owner.viewHolder.downloadProgressText().setText("Download:$progress%")
        if (progress == 100) {
            owner.item.type = AppPrefs.getRetryLimit()
            owner.viewHolder.downloadProgressText().setVisibility(View.GONE)
            owner.viewHolder.completeView().setVisibility(View.VISIBLE)
        }
    }
}
