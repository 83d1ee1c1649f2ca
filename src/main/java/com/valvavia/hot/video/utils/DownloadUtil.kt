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

import java.io.File
import java.text.NumberFormat
import java.util.concurrent.ConcurrentHashMap

class DownloadUtil(
    val dao: DownloadBeanDao
) {

    private val downloadMap = ConcurrentHashMap<Long, DownloadModel>()
    private val numberFormat: NumberFormat = NumberFormat.getInstance()
    private val enabled = true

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
        val file = File(AppPrefs.downloadDir, video.id.toString() + ".mp4")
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
        if(downloadMap.containsKey(video.id)){
            downloadMap[video.id]?.task?.e()
            video.type = AppPrefs.limit
            dao.insertOrReplace(video)
        }
    }

    fun startDownload(
        downloadBean: DownloadBean
        , callback: DownloadCallback?
    ) {
        downloadBean.downloaded = System.currentTimeMillis()
        DelayUtils.post(DownloadTask(this, downloadBean, callback))
    }

    fun downloadVideo(dataBean: ListDataBean.ItemListBean) {
        DelayUtils.post(DownloadCoverRunnable(dataBean))
    }

    interface DownloadCallback {
        fun updateProgress(progress: Int)
        fun onComplete()
        fun onError(e: Exception)
    }

    interface DownloadListener {
        fun onDeleteSuccess(video: DownloadBean)
        fun onDeleteFailure(video: DownloadBean)
    }

    companion object FileShareHelper {
        var TAG = "DownloadUtils"
        private val sInstance = DownloadUtil(DatabaseManager.getInstance().daoSession.downloadBeanDao)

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

        val instance: DownloadUtil
            get() = sInstance
    }
}
