/*
 * For each entry in DownloadUtil's shared task map, pairs the download with a lambda that sets the
 * bean's type to AppPrefs.limit, cancels its OkDownload task and saves the bean through
 * manager.dao.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadModel
import com.valvavia.hot.video.utils.prefs.AppPrefs
import java.util.LinkedHashMap

internal class SnapshotTask(private val manager: DownloadUtil) : Runnable {

    override fun run() {
        val map = DownloadUtil.getTasks(manager)
        // Maps each download to a deferred cancel-and-save action
        val retMap = LinkedHashMap<() -> Long, DownloadModel>(map.size)
        for (entry: MutableMap.MutableEntry<Long, DownloadModel> in map.entries) {
            // Each lambda literal is a new object compared by identity, so every download gets its
            // own key.
            retMap[{
                val downloadBean: DownloadBean = entry.value.getBean()
                downloadBean.type = AppPrefs.limit
                entry.value.getTask().cancel()
                val snapshot = entry.value.getBean()
                manager.dao.insertOrReplace(snapshot)
            }] = entry.value
        }
    }
}
