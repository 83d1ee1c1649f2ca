/*
 * Shows a long Snackbar once a reported download progress reaches 100. Its "view" action opens the
 * downloads screen. Start and error reports are ignored.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.DownloadUtil.DownloadCallback
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar

class ActivityDownloadCallback(val host: VideoListAdapter2) : DownloadCallback {
    override fun onStart() {

    }

    override fun updateProgress(progress: Int) {
        if (progress >= 100) {
            try {
                // The Snackbar is anchored on the shared ad container. A null container makes !!
                // throw, and the catch falls back to a toast.
                Snackbar.make(AdConfigManager.getInstance().adContainer!!, host.context.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG).setAction("view", ActivitySnackbarListener(this)).show()
            } catch (e: Exception) {
                ToastUtils.show("Download success")
            }
        }
    }

    override fun onError(realCause: Exception) {

    }
}
