package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.hwangjr.rxbus.RxBus

/**
 * Starts downloads for every loaded item and updates the screen.
 */
internal class ListLoadCallback(private val presenter: DownloadSettingPresenter) :
    DownloadSettingRepository.LoadCallback {
    override fun onLoaded(listDataBean: ListDataBean) {
        presenter.view.hideLoadingUi()
        presenter.view.showStartDownloadingUi()
        val itemList: List<ListDataBean.ItemListBean> = listDataBean.itemList
        // Videos and pictures use different download calls; other item types are skipped, as is
        // a video with no direct URL (okdownload's worker fails on it and ends the app).
        for (bean in itemList) {
            if ("video" == bean.type && bean.playUrl != null) {
                presenter.repository.startDownload(DownloadBean(bean))
            } else if ("picture" == bean.type) {
                presenter.repository.startItemDownload(bean)
            }
        }
        // Posts on the SHOW_DOWNLOAD tag once every download has been started.
        RxBus.get().post("SHOW_DOWNLOAD", "sf")
    }

    /**
     * Hides loading and shows the error screen.
     */
    override fun error() {
        presenter.view.hideLoadingUi()
        presenter.view.showErrorUi()
    }
}
