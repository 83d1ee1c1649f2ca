/*
 * Routes ProgressAdapter item callbacks to the fragment's presenter. Selection calls retryTask,
 * action calls startDownload with the adapter's callback, retry calls openVideo, delete calls
 * pauseTask and share calls openImage. The presenter is read at each click, so it must already be
 * set.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.view.adapter.ProgressAdapter

internal class TaskActionListener(private val fragment: DownloadManagerFragment) :
    ProgressAdapter.ProgressItemListener {

    override fun onItemSelected(downloadBean: DownloadBean) {
        fragment.presenter.retryTask(downloadBean)
    }

    override fun onItemAction(downloadBean: DownloadBean, downloadCallback: DownloadUtil.DownloadCallback) {
        fragment.presenter.startDownload(downloadBean, downloadCallback)
    }

    override fun onItemRetry(downloadBean: DownloadBean) {
        fragment.presenter.openVideo(downloadBean)
    }

    override fun onItemDelete(downloadBean: DownloadBean) {
        fragment.presenter.pauseTask(downloadBean)
    }

    override fun onItemShare(downloadBean: DownloadBean) {
        fragment.presenter.openImage(downloadBean)
    }
}
