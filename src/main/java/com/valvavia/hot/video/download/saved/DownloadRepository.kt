/*
 * Holds download tasks in memory, keyed by id, backed by a DAO, and passes download work to
 * DownloadUtil. A needsRefresh flag picks where loadTasks reads from. When the flag is clear, it
 * serves the map. Otherwise it queues LoadTasksRunnable on the disk executor. That runnable writes
 * back through setTasksFor, which rebuilds the map and clears the flag, and markDirty sets it
 * again. create hands out one shared instance.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtil

class DownloadRepository(val dao: DownloadBeanDao, private val downloadUtil: DownloadUtil, private val executors: AppExecutors) : ItemsContract {


    /**
     * Starts true so the first load reads the database.
     */
    private var needsRefresh: Boolean = true

    companion object {

        private var instance: DownloadRepository? = null

        /**
         * Gives LoadTasksRunnable access to the private replaceTasks.
         */
        fun setTasksFor(repository: DownloadRepository, tasks: ArrayList<DownloadBean>) {
            repository.replaceTasks(tasks)
        }

        /**
         * Later calls ignore their arguments and return the first instance built.
         */
        fun create(downloadBeanDao: DownloadBeanDao, DownloadUtil: DownloadUtil, appExecutors: AppExecutors): DownloadRepository {
            var downloadRepository = instance
            if (downloadRepository == null) {
                downloadRepository = DownloadRepository(downloadBeanDao, DownloadUtil, appExecutors)
                instance = downloadRepository
            }

            return downloadRepository
        }
    }

    /**
     * Insertion order is kept, so a database list sorted newest first stays that way. Putting an
     * existing id replaces the value but keeps its position.
     */
    val tasks = LinkedHashMap<Long, DownloadBean>()

    fun markDirty() {
        needsRefresh = true
    }

    fun refresh(){
        downloadUtil.refreshAll()
    }

    fun cacheTask(downloadBean: DownloadBean) {
        tasks.put(downloadBean.id, downloadBean)
    }

    fun startDownload(downloadBean: DownloadBean) {
        downloadUtil.cancelDownload(downloadBean)
    }

    fun deleteTask(bean: DownloadBean) {
        downloadUtil.cancelDownload(bean)
        downloadUtil.deleteVideo(bean, null)
        tasks.remove(bean.id)

        // Order of steps: cancel the download, delete the file with a null callback, drop the
        // cached entry, then delete the database row.
        dao.delete(bean)
    }

    fun download(bean: DownloadBean,
                 callback: DownloadUtil.DownloadCallback) {
        downloadUtil.download(bean, callback)
    }

    // Serves the cached tasks unless marked dirty; otherwise reloads them from the database in the background
    fun loadTasks(callback: ItemsContract.Callback) {
        // For example, after a database load of three beans the flag is false. A later call then
        // gets a copy of those three on the caller's thread, without a query.
        if (!needsRefresh) {

            if (tasks.isEmpty()) {
                callback.onEmpty()
            } else {
                val items = ArrayList(tasks.values)
                callback.onLoaded(items)
            }
            return
        }


        if (needsRefresh) {
            // The callback then fires on the disk executor thread.
            executors.diskIO.execute(LoadTasksRunnable(this, callback))
        }
    }

    private fun replaceTasks(tasksList: ArrayList<DownloadBean>) {
        tasks.clear()
        tasksList.forEach {
            // Only these five values are passed to the cached bean.
            val downloadBean = DownloadBean(it.id, it.type, it.description, it.cover, it.fileName)
            tasks[downloadBean.id] = downloadBean
        }

        // Cleared only after the map is fully rebuilt.
        needsRefresh = false
    }

}
