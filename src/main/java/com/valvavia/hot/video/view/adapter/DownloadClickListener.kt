/*
 * Handles the download button on a VideoListAdapter video row. It first logs an analytics click
 * built from the row's edge, then picks one of three paths: request storage permission, download
 * at once when the play URL is known, or fetch the post details and let DetailRequestObserver
 * continue. The item's fields come in through the constructor, so a ListDataBean item can be built
 * without reading back from the adapter.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * url is used only to fetch details when playUrl is null; id is narrowed to Int before use.
 */
class DownloadClickListener(val adapter: VideoListAdapter,
                                     val position: Int,
                                     val holder: VideoListAdapter.VideoViewHolder,
                                     private val playUrl: String?,
                                     val id: Long,
                                     val description: String?,
                                     val cover: String?,
                                     private val url: String) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Analytics failures, such as edgeList[position] not being an EdgesBeanXXX or the index
        // being out of range, are caught and printed, and the download logic below still runs.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.clickNameKey, "download")
            jsonObject.put(LogKeys.clickElementKey, "button")
            jsonObject.put(LogKeys.clickActionKey, "DOWNLOAD")
            jsonObject.put("video_id", (adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.id)
            jsonObject.put("source_type", (adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node)
            jsonObject.put("author_name", (adapter.edgeList[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.owner.username)
            jsonObject.put("source_channel", "INSTAGRAM")
            jsonObject.put("page_url", "play_unstorage")

            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without the permission, this tap only asks for it with request code 2020 and starts no
        // download. The row's context must be an Activity for the cast.
        if (ContextCompat.checkSelfPermission(holder.itemView.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(holder.itemView.context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2020)
        } else if (playUrl != null) {
            val itemListBean = ListDataBean.ItemListBean()
            itemListBean.playUrl = playUrl
            // toInt keeps only the low 32 bits, so for example 4294967297L becomes 1.
            itemListBean.id = id.toInt()
            itemListBean.description = description
            itemListBean.cover = cover
            // DownloadItemCallback gets this listener and the same bean that was passed to the
            // download.
            DownloadUtil.getInstance().download(DownloadBean(itemListBean), DownloadItemCallback(this, itemListBean))
            // The count uses the narrowed Int id.
            LogUtils.countDownload(itemListBean.id)
            ToastUtils.showToast("Start Downloading...")
        } else {
            // No play URL yet: load the post details first
            ApiClient.getApi().getDetail(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DetailRequestObserver(this))
        }

        // Reached after every branch, including the permission request.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
