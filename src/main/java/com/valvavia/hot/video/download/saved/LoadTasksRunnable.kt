/*
 * Reads all stored download tasks on the disk executor, newest creation time first, and reports
 * them to the callback.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao

class LoadTasksRunnable(private val repository: DownloadRepository,
                        private val callback: ItemsContract.Callback) : Runnable {
    override fun run() {
        val query = repository.dao.queryBuilder()
        query.orderDesc(DownloadBeanDao.Properties.CreateTime)
        // query.list() runs the query, so the size check and the copy each run it.
        val result: ArrayList<DownloadBean> = if (query.list().size > 0) ArrayList(query.list()) else arrayListOf()
        // On an empty result the cache is untouched and needsRefresh stays true, so the next load
        // queries again.
        if (result.isNotEmpty()) {
            DownloadRepository.setTasksFor(repository, result)
            callback.onLoaded(result)
        } else {
            callback.onEmpty()
        }
    }

}
