package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.DownloadModel
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import com.liulishuo.okdownload.c_2
import java.io.File

internal class DownloadTask(internal val manager: DownloadUtil,
                            internal val bean: DownloadBean,
                            internal val callback: DownloadUtil.DownloadCallback?) : Runnable {
    override fun run() {
        // Type 6 beans are never started.
        if (bean.type == 6)
            return
        val listener = DownloadListener(this)
        val queryBuilder = manager.getDaoSession().queryBuilder()
        queryBuilder.where(DownloadBeanDao.Properties.Id.eq(bean.id))
        val query = queryBuilder.build()
        // A stored row wins over the passed bean, so its saved type and progress apply.
        if (query.list().size > 0) {
            val downloadBean = query.list()[0]
            // Type 3 counts as finished: progress 100 is reported only if the mp4 still exists,
            // and the download is never restarted either way.
            if (downloadBean.type == 3) {
                val destFile = File(AppPrefs.SpKeys.getDownloadDir(),
                        downloadBean.id.toString() + ".mp4")
                if (destFile.exists())
                    callback?.updateProgress(100)
                return
            }
            // Starts from the saved percentage so fetchProgress reports only further whole-percent
            // gains.
            listener.setLastProgress(downloadBean.currentSize.toInt())
            // An already-registered task is reattached to the new callback and listener instead of
            // opening a second download of the same id.
            if (DownloadUtil.getTasks(manager).containsKey(downloadBean.id)) {
                val oldModel = DownloadUtil.getTasks(manager)[downloadBean.id]
                oldModel?.setCallback(callback)
                oldModel?.getTask()?.a(listener)
                downloadBean.type = 1
                manager.getDaoSession().insertOrReplace(downloadBean)
            } else {
                // The file name is always the id plus ".mp4", which matches the path checked for
                // type 3 beans.
                downloadBean.title = downloadBean.id.toString() + ".mp4"
                val builder = c_2.a_2(downloadBean.url,
                        AppPrefs.SpKeys.getDownloadDir(),
                        downloadBean.title)
                builder.a(30)
                builder.a(true)
                val task1 = builder.a()
                DownloadUtil.getTasks(manager)[downloadBean.id] = DownloadModel(downloadBean, task1, callback)
                task1.a(listener)
                downloadBean.type = 1
                manager.getDaoSession().insertOrReplace(downloadBean)
                RxBus.get().post("UPDATE_PROGRESS", downloadBean)
            }
        } else {
            bean.title = bean.id.toString() + ".mp4"
            val builder = c_2.a_2(bean.url,
                    AppPrefs.SpKeys.getDownloadDir(),
                    bean.title)
            builder.a(30)
            builder.a(true)
            val task1 = builder.a()
            // Registered before enqueueing so a fast taskEnd finds the entry it removes.
            DownloadUtil.getTasks(manager)[bean.id] = DownloadModel(bean, task1, callback)
            task1.a(listener)
            // Type 1 is saved before the download runs and then broadcast on the bus.
            bean.type = 1
            manager.getDaoSession().insertOrReplace(bean)
            RxBus.get().post("UPDATE_PROGRESS", bean)
        }
    }
}
