/*
 * Declares what the saved-downloads screen asks of its presenter: loading ads and tasks, observing
 * tasks, per-item grid actions, bus registration, pausing and leaving the screen.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.BaseContract
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DownloadUtil

interface DownloadPresenter : BaseContract {
    fun loadAd()

    fun retryTask(downloadBean: DownloadBean)

    /**
     * The callback comes from ProgressAdapter through TaskActionListener.onItemAction.
     */
    fun startDownload(downloadBean: DownloadBean, downloadCallback: DownloadUtil.DownloadCallback)

    fun pauseTask(downloadBean: DownloadBean)

    fun loadTasks()

    fun openVideo(downloadBean: DownloadBean)

    fun registerBus()

    fun observeTasks()

    fun addTask(downloadBean: DownloadBean)

    fun pause()

    fun finish()

    fun openImage(downloadBean: DownloadBean)
}
