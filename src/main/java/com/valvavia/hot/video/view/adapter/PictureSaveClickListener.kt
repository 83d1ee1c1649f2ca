/*
 * Saves the picture shown in an image row to a file when the download button is tapped. It logs an
 * analytics click, then either requests storage permission or renders photoView into a bitmap and
 * writes it to a new image file. After that it scans the file, resolves its content URI and
 * records a DownloadBean in the database. Each failure to create the file or get a URI ends in a
 * "Download failed" toast.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.utils.FileUtil
import com.valvavia.hot.video.utils.ImageSaver
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class PictureSaveClickListener(private val adapter: VideoListAdapter, private val position: Int, private val holder: VideoListAdapter.ImageViewHolder) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.clickNameKey, "download")
            jsonObject.put(LogKeys.clickElementKey, "button")
            jsonObject.put(LogKeys.clickActionKey, "DOWNLOAD")
            jsonObject.put("video_id", (adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.id)
            // Unlike the video listener, source_type is the fixed string "picture".
            jsonObject.put("source_type", "picture")
            jsonObject.put("author_name", (adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.owner.username)
            jsonObject.put("source_channel", "INSTAGRAM")
            jsonObject.put("page_url", "play_unstorage")

            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ContextCompat.checkSelfPermission(holder.itemView.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(holder.itemView.context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2020)
        } else {
            // Building the drawing cache first makes drawingCache below hold the view's current
            // rendering.
            holder.photoView.buildDrawingCache()
            val file = FileUtil.createImageFile(holder.itemView.context, "chosen_download")
            if (file != null) {
                val bitmap = holder.photoView.drawingCache
                ImageSaver.saveBitmap(file, bitmap)
                // Scanning comes before the URI lookup so the media store can know the file when
                // findOrInsertImageUri runs.
                ImageSaver.scanFile(holder.itemView.context, file)
                // adapter.context must be set here; a null throws out of onClick.
                val uri: Uri? = FileUtil.findOrInsertImageUri(adapter.context ?: throw NullPointerException(), file)
                if (uri != null) {

                    // Arguments are the node id as Long, the constant 6, the current millis as a
                    // string, the content URI and the absolute path.
                    val item = DownloadBean((adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.id.toLong(), 6, System.currentTimeMillis().toString() + "", uri.toString(), file.absolutePath)
                    val daoSession = DatabaseManager.getInstance().daoSession
                    // The insert happens only when a URI was found.
                    daoSession.downloadBeanDao.insert(item)

                    ToastUtils.showToast("saved at " + file.absolutePath)
                } else {
                    ToastUtils.showToast("Download failed")
                }

            } else {
                ToastUtils.showToast("Download failed")
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
