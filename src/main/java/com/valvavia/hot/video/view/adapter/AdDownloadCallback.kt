/*
 * Download callback that keeps the view holder and item so each progress update can be posted
 * through DelayUtils to an AdDownloadProgressRunnable; success and failure do nothing here.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.DownloadUtil

class AdDownloadCallback internal constructor(
    internal val viewHolder: DownloadViewHolder,
    internal val item: DownloadBean
) : DownloadUtil.DownloadCallback {

    override fun updateProgress(progress: Int) {
        DelayUtils.post(AdDownloadProgressRunnable(this, progress))
    }

    override fun onSuccess() {}

    override fun onError(realCause: Exception) {}


}
