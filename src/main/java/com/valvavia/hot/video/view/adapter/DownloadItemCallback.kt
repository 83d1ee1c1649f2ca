/*
 * Download callback for a list row. Once progress reaches 100, it shows a long Snackbar on the
 * row's item view, and its "view" action shares the downloaded bean. Start and error reports are
 * ignored.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.utils.DownloadUtil.DownloadCallback
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar

class DownloadItemCallback(val holder: DownloadClickListener, val bean: ItemListBean) : DownloadCallback{
    override fun onStart() {

    }

    override fun updateProgress(progress: Int) {
        if (progress >= 100) {
            try {
                // If creating or showing the Snackbar throws, a toast replaces it.
                Snackbar.make(holder.holder.itemView,holder.holder.itemView.context.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG).setAction("view", DownloadItemSnackbarListener(this)).show()
            } catch (e: java.lang.Exception) {
                ToastUtils.show("Download success")
            }
        }
    }

    override fun onError(realCause: Exception) {

    }
}
