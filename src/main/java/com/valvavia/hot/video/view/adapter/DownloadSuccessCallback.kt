/*
 * Gives the same completion feedback as DownloadItemCallback, for downloads started by
 * DetailRequestObserver. At progress 100 it shows a Snackbar on the clicked row's item view,
 * reached through the observer and its click listener, with a share action.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.utils.DownloadUtil.DownloadCallback
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar

class DownloadSuccessCallback(val holder: DetailRequestObserver, val bean: ItemListBean) : DownloadCallback {
    override fun onStart() {

    }

    override fun updateProgress(progress: Int) {
        if (progress >= 100) {
            try {
                // A failure while building or showing the Snackbar falls back to a toast.
                Snackbar.make(holder.owner.holder.itemView, holder.owner.holder.itemView.context.getString(R.string.enjoy_video), Snackbar.LENGTH_LONG).setAction("view", DownloadSuccessSnackbarListener(this)).show()
            } catch (e: Exception) {
                ToastUtils.show("Download success")
            }
        }
    }

    override fun onError(realCause: Exception) {

    }


}
