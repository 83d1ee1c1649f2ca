/*
 * Manages video downloads through one shared instance built from the DAO session. Downloads run as
 * DownloadTask jobs posted through DelayUtils, running ones are kept in downloadMap by bean id,
 * and every state change is written back with insertOrReplace. Callers hear progress through
 * DownloadCallback and deletions through DownloadListener, while list screens get UPDATE_PROGRESS
 * posts. The companion also finds or inserts MediaStore content URIs for saved images and videos.
 */
package com.valvavia.hot.video.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.model.DownloadModel
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus

import java.io.File
import java.text.NumberFormat
import java.util.concurrent.ConcurrentHashMap

class DownloadUtil(
    val dao: DownloadBeanDao
) {

    /**
     * Holds running downloads keyed by DownloadBean id. It is a ConcurrentHashMap so background
     * tasks and callers can reach it at the same time, and getTasks exposes it to them.
     */
    private val downloadMap = ConcurrentHashMap<Long, DownloadModel>()
    private val numberFormat: NumberFormat = NumberFormat.getInstance()
    private val enabled = true

    /**
     * The work runs in a SnapshotTask posted through DelayUtils, not on the calling thread.
     */
    fun refreshAll() {
        DelayUtils.post(SnapshotTask(this))
    }


    private fun applyAndUpdate(video: DownloadBean) {
        video.type = AppPrefs.retryLimit
        dao.insertOrReplace(video)
    }

    fun deleteVideo(
        video: DownloadBean,
        listener: DownloadListener?
    ) {
        // The video file is named by its id in AppPrefs.downloadDir; for example, id 42 gives
        // 42.mp4. The database row is deleted whether or not the file existed.
        val file = File(AppPrefs.downloadDir, video.id.toString() + ".mp4")
        // An exception from either step reports onDeleteFailure instead of success, and both
        // listener calls are skipped when the listener is null.
        try {
            if (file.exists()) {
                file.delete()
            }
            dao.delete(video)
            listener?.onDeleteSuccess(video)
        } catch (e: Exception) {
            listener?.onDeleteFailure(video)
        }
    }

    fun cancelDownload(video: DownloadBean) {
        // An id that is not in downloadMap is ignored. Otherwise its task is cancelled and the
        // bean is saved with its type taken from AppPrefs.limit.
        if(downloadMap.containsKey(video.id)){
            downloadMap[video.id]?.task?.cancel()
            video.type = AppPrefs.limit
            dao.insertOrReplace(video)
        }
    }

    fun startDownload(
        downloadBean: DownloadBean
        , callback: DownloadCallback?
    ) {
        // The request time is stamped on the bean before the task is queued, so the task sees it
        // from the start.
        downloadBean.downloaded = System.currentTimeMillis()
        DelayUtils.post(DownloadTask(this, downloadBean, callback))
    }

    fun download(downloadBean: DownloadBean, callback: DownloadCallback?) = startDownload(downloadBean, callback)

    /**
     * Starts the download and then runs then, for a caller that only waits for the start.
     */
    fun startDownload(downloadBean: DownloadBean, then: () -> Unit) {
        startDownload(downloadBean, null)
        then()
    }

    /**
     * The cover is fetched with Glide's blocking get, so this runs off the main thread.
     */
    fun downloadVideo(dataBean: ListDataBean.ItemListBean) {
        DelayUtils.runInBackground(DownloadCoverRunnable(dataBean))
    }

    /**
     * Has the same effect as downloadVideo: both save the item's cover image.
     */
    fun downloadPicture(dataBean: ListDataBean.ItemListBean) = downloadVideo(dataBean)

    /**
     * Implementers override the steps they show; a failure reaches onFailure unless onError is
     * overridden, and completion reaches onSuccess unless onComplete is.
     */
    interface DownloadCallback {
        fun onStart() {}
        // This is the only callback step without a default, so every implementer must supply it.
        fun updateProgress(progress: Int)
        fun onComplete() = onSuccess()
        fun onSuccess() {}
        fun onError(e: Exception) = onFailure(e)
        fun onFailure(e: Exception) {}
    }

    interface DownloadListener {
        fun onDeleteSuccess(video: DownloadBean)
        fun onDeleteFailure(video: DownloadBean)
    }

    companion object FileShareHelper {
        /**
         * TAG is a var and tag reads it on each access, so assigning TAG also changes tag.
         */
        var TAG = "DownloadUtils"
        val tag: String
            get() = TAG
        /**
         * The instance is built when the companion first initialises, and
         * DatabaseManager.getInstance() is called at that point.
         */
        private val sInstance = DownloadUtil(DatabaseManager.getInstance().getDaoSession().downloadBeanDao)

        fun getInstance(): DownloadUtil = sInstance

        /**
         * Returns the manager's live map, not a copy, so changes made through it change
         * downloadMap.
         */
        fun getTasks(manager: DownloadUtil): MutableMap<Long, DownloadModel> = manager.downloadMap

        /**
         * Marks the download finished (type 3), stores it and tells the download list.
         */
        fun notifyComplete(manager: DownloadUtil, bean: DownloadBean) {
            bean.type = 3
            manager.dao.insertOrReplace(bean)
            RxBus.get().post(BusAction.UPDATE_PROGRESS, bean)
        }

        /**
         * Looks up the image's MediaStore row by absolute path and builds a content URI from its
         * _ID; for example, _ID 57 gives a URI ending in /57. If no row matches but the file
         * exists, a row with that path is inserted and the insert's URI is returned; otherwise the
         * result is null.
         */
        fun getImageUri(
            context: Context,
            videoFile: File
        ): Uri? {
            val filePath = videoFile.absolutePath
            val cursor =
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null
                )
            if (cursor != null && cursor.moveToFirst()) {
                val id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                return Uri.withAppendedPath(
                    baseUri,
                    "" + id
                )
            } else {
                if (videoFile.exists()) {
                    val values =
                        ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    return context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                }
            }
            return null
        }

        /**
         * Does the same lookup-or-insert as getImageUri, but against the video table and the video
         * base URI.
         */
        fun getVideoUri(
            context: Context,
            videoFile: File
        ): Uri? {
            val filePath = videoFile.absolutePath
            val cursor =
                context.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID),
                    MediaStore.Video.Media.DATA + "=? ",
                    arrayOf(filePath), null
                )
            if (cursor != null && cursor.moveToFirst()) {
                val id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                val baseUri = Uri.parse("content://media/external/video/media")
                return Uri.withAppendedPath(
                    baseUri,
                    "" + id
                )
            } else {
                if (videoFile.exists()) {
                    val values =
                        ContentValues()
                    values.put(MediaStore.Video.Media.DATA, filePath)
                    return context.contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                }
            }
            return null
        }

        /**
         * The JVM name keeps this getter from clashing with the getInstance() function declared
         * above.
         */
        @get:JvmName("instanceRef")
        val instance: DownloadUtil
            get() = sInstance
    }

    /** The shared instance and its share URIs under the names some callers use. */
    object DownloadManager {
        fun getInstance(): DownloadUtil = instance
        fun getVideoContentUri(context: Context, file: File): Uri? = getVideoUri(context, file)
        fun getContentUri(context: Context, file: File): Uri? = getImageUri(context, file)
    }
}
