/*
 * Handles the share button on a video list item. It first tracks an analytics event with the
 * item's tags, library, channel and list mode, then makes sure storage write permission is granted
 * before sharing. Videos with a direct play URL go to the adapter's download request. Videos
 * without one fetch their details asynchronously and continue in DetailRequestObserver2, which
 * receives this listener. Other items are captured from the cover view and shared as a saved image
 * file.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.FileUtil
import com.valvavia.hot.video.utils.ImageSaver
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.ItemType
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.VideoViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

internal class ShareClickListener(
    internal val adapter: VideoListAdapter2,
    internal val item: ListDataBean.ItemListBean,
    internal val sourceLog: JSONObject,
    internal val holder: VideoViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickJson = JSONObject()
        try {
            clickJson.put(LogKeys.clickNameKey, "share")
            clickJson.put(LogKeys.clickElementKey, "button")
            clickJson.put(LogKeys.clickActionKey, "SHARE")
            clickJson.put("video_id", item.id)
            val jsonArray = JSONArray()
            // Null entries in the tag list are skipped, and a missing or empty list still gives an
            // empty tag_name array.
            if (item.tagList != null && item.tagList.size > 0) {
                for (i in 0 until item.tagList.size) {
                    if (item.tagList[i] != null) {
                        jsonArray.put(item.tagList[i].name)
                    }
                }
            }
            clickJson.put("tag_name", jsonArray)
            clickJson.put("library", item.library)
            clickJson.put("source_channel", item.channel)
            sourceLog.put("source_type", item.type)
            if (adapter.mode == ItemType.followType()) {
                clickJson.put("page_url_parameter", "title=follow")
            } else if (adapter.mode == ItemType.forYouType()) {
                clickJson.put("page_url_parameter", "title=foryou")
            } else {
                clickJson.put("page_url_parameter", "title=collection")
            }
            clickJson.put(LogKeys.pageUrlKey, adapter.pageName)
            SensorsTracker.getInstance().track(clickJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without permission, the tap only requests it with request code 2020, and this tap ends
        // without sharing.
        if (ContextCompat.checkSelfPermission(
                adapter.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The adapter's context must be an Activity here; any other context makes the cast
            // throw.
            val activity = adapter.context as Activity?
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2020
            )
        } else {
            // Only an item type equal to "video" takes the download path; every other type,
            // including null, is shared as a cover image.
            if (("video" == item.type)) {
                if (item.playUrl != null) {
                    adapter.requestDownload(item, 1)

                } else {
                    // Uses only the first entry of playUrlList; the request runs on the IO
                    // scheduler and its result arrives on the main thread.
                    ApiClient.getApi().getDetail(item.playUrlList[0])
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DetailRequestObserver2(this))
                }
            } else {
                // Builds the drawing cache so that drawingCache below holds a bitmap of the
                // current cover.
                holder.coverImage
                    .buildDrawingCache()
                val file = FileUtil.createImageFile(holder.itemView.context, "chosen_download")
                // If the image file cannot be created, nothing is saved or shared.
                if (file != null) {
                    ImageSaver.saveBitmap(file, holder.coverImage.drawingCache)
                    adapter.shareFile(file)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
