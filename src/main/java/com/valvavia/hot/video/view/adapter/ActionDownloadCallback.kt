/*
 * Receives progress for a download started from the button and hands each update to DelayUtils as
 * a DownloadProgressRunnable, which updates the owning listener's row; success and error do
 * nothing.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.DownloadUtil

class ActionDownloadCallback internal constructor(
    internal val owner: DownloadButtonClickListener
) : DownloadUtil.DownloadCallback {

    override fun updateProgress(progress: Int) {
        DelayUtils.post(DownloadProgressRunnable(this, progress))
    }

    override fun onSuccess() {
    }

    override fun onError(realCause: Exception) {}
}
