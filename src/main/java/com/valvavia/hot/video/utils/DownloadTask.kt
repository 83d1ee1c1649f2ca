/*
 * Starts or resumes the download described by bean as a Runnable. It returns early for a bean of
 * type 6, and for a stored row of type 3 after checking its file. Otherwise it re-enqueues the
 * OkDownload task already held in DownloadUtil's shared map, or builds and registers a new one.
 * Each started path marks the row type 1 and saves it; the paths that build a new task also post
 * UPDATE_PROGRESS on RxBus. A DownloadListener bound to this object carries progress and end
 * events back through manager, bean and callback.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.DownloadModel
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import com.liulishuo.okdownload.DownloadTask as OkDownloadTask
import java.io.File

internal class DownloadTask(internal val manager: DownloadUtil,
                            internal val bean: DownloadBean,
                            internal val callback: DownloadUtil.DownloadCallback?) : Runnable {
    override fun run() {
        // A type-6 bean gets no listener, lookup or enqueue.
        if (bean.type == 6)
            return
        val listener = DownloadListener(this)
        val queryBuilder = manager.dao.queryBuilder()
        queryBuilder.where(DownloadBeanDao.Properties.Id.eq(bean.id))
        val query = queryBuilder.build()
        // When a stored row exists, it drives everything below instead of the passed-in bean.
        if (query.list().size > 0) {
            val downloadBean = query.list()[0]
            if (downloadBean.type == 3) {
                val destFile = File(AppPrefs.downloadDir,
                        downloadBean.id.toString() + ".mp4")
                // A stored type-3 row only reports 100 if its file is on disk; it returns without
                // enqueueing either way.
                if (destFile.exists())
                    callback?.updateProgress(100)
                return
            }
            // A stored currentSize of 40 means the listener's next report is 41 or higher.
            listener.setLastProgress(downloadBean.currentSize.toInt())
            // An entry still in the map has not reached a taskEnd that removes it; its task is
            // reused with the new callback attached.
            if (DownloadUtil.getTasks(manager).containsKey(downloadBean.id)) {
                val oldModel = DownloadUtil.getTasks(manager)[downloadBean.id]
                oldModel?.setCallback(callback)
                oldModel?.getTask()?.enqueue(listener)
                downloadBean.type = 1
                manager.dao.insertOrReplace(downloadBean)
            } else {
                // The file name is the id plus ".mp4", the same name the type-3 branch checks in
                // AppPrefs.downloadDir.
                downloadBean.title = downloadBean.id.toString() + ".mp4"
                val builder = OkDownloadTask.Builder(downloadBean.url,
                        AppPrefs.downloadDir,
                        downloadBean.title)
                // Progress callbacks come at most every 30 ms, and a file that is already complete
                // ends as completed without being fetched again.
                builder.setMinIntervalMillisCallbackProcess(30)
                builder.setPassIfAlreadyCompleted(true)
                val task1 = builder.build()
                // The entry is registered before enqueue, so taskEnd's removal by id always finds
                // an entry to remove.
                DownloadUtil.getTasks(manager)[downloadBean.id] = DownloadModel(downloadBean, task1, callback)
                task1.enqueue(listener)
                downloadBean.type = 1
                manager.dao.insertOrReplace(downloadBean)
                RxBus.get().post("UPDATE_PROGRESS", downloadBean)
            }
        } else {
            // With no stored row, the passed bean gets the same file naming and is inserted as a
            // new row.
            bean.title = bean.id.toString() + ".mp4"
            val builder = OkDownloadTask.Builder(bean.url,
                    AppPrefs.downloadDir,
                    bean.title)
            builder.setMinIntervalMillisCallbackProcess(30)
            builder.setPassIfAlreadyCompleted(true)
            val task1 = builder.build()
            DownloadUtil.getTasks(manager)[bean.id] = DownloadModel(bean, task1, callback)
            task1.enqueue(listener)
            bean.type = 1
            manager.dao.insertOrReplace(bean)
            RxBus.get().post("UPDATE_PROGRESS", bean)
        }
    }
}
