/*
 * Player download callback that ignores start and failure and, at full progress, shows a snackbar
 * that opens the downloads screen.
 */
package com.valvavia.hot.video.view.activity

import android.widget.LinearLayout
import com.valvavia.video.download.R
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar

class DownloadProgressListener(val activity: PlayerActivity) : DownloadUtil.DownloadCallback {

    override fun onStart() {}

    override fun updateProgress(progress: Int) {
        // Values below 100 return here; for example, 99 shows nothing.
        if (progress < 100) return
        try {
            val sidebar = activity.findViewById<LinearLayout>(com.valvavia.hot.video.R.id.download)
            val snackbar = Snackbar.make(sidebar, activity.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG)
            snackbar.setAction("view", DownloadClickListener(this))
            snackbar.show()
        } catch (e: Exception) {
            ToastUtils.log("Download success")
        }

    }

    override fun onFailure(realCause: java.lang.Exception) {}
}
