/*
 * Data source for the download settings screen that fetches a page of a category's list through
 * ApiClient and hands downloads to DownloadUtil. Results reach callers through ListObserver, which
 * turns them into LoadCallback calls.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtil

class DownloadSettingRepository(
    private val dao: DownloadBeanDao,
    private val downloadUtil: DownloadUtil,
    private val executors: AppExecutors) : ItemsContract {

    /**
     * A null callback is handed on to ListObserver, which then drops the results.
     */
    fun loadCategoryList(page: Int, currentCategory: TabListIndexModel.Category, callback: LoadCallback?) {
        val url = currentCategory.url
        ApiClient.fetchTabData(url, 0, page, ListObserver(callback))
    }

    fun startDownload(downloadBean: DownloadBean) {
        downloadUtil.download(downloadBean, null)
    }

    fun startItemDownload(item: ListDataBean.ItemListBean) {
        downloadUtil.downloadVideo(item)
    }

    /**
     * Receives one outcome per load: onLoaded for a non-empty list, error for an empty list or a
     * failed request.
     */
    interface LoadCallback {
        fun onLoaded(listDataBean: ListDataBean)
        fun error()
    }

    companion object RepositoryFactory {
        private var instance: DownloadSettingRepository? = null

        /**
         * Builds the instance on the first call and returns that same one afterward, ignoring any
         * later arguments.
         */
        fun obtain(
            downloadBeanDao: DownloadBeanDao,
            downloadUtil: DownloadUtil,
            appExecutors: AppExecutors): DownloadSettingRepository {
            if (instance == null) {
                instance = DownloadSettingRepository(downloadBeanDao, downloadUtil, appExecutors)
            }
            return instance as DownloadSettingRepository
        }
    }
}
