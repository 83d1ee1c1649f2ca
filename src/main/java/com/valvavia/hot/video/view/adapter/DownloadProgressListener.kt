/*
 * Download callback for downloads started by DetailObserver2. It reacts only to progress of 100 or
 * more, showing a Snackbar on the ad container with a "view" action that opens downloads. It falls
 * back to a toast when that fails. Failure and completion callbacks do nothing.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.DownloadUtil.DownloadCallback
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar

class DownloadProgressListener(val observer: DetailObserver2) : DownloadCallback {
    override fun onFailure(realCause: Exception) {

    }

    override fun onComplete() {

    }

    override fun updateProgress(progress: Int) {
        // Each call with progress of 100 or more shows the message again.
        if (progress >= 100) {
            try {
                // The explicit throw turns a missing ad container into the toast fallback in the
                // catch.
                Snackbar.make(AdConfigManager.getInstance().adContainer ?: throw NullPointerException(), observer.fragment.context.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG)
                        .setAction("view", OpenDownloadsFromItemClickListener(this))
                        .show()
            } catch (e: Exception) {
                ToastUtils.showToast("Download Success")
            }
        }
    }
}
