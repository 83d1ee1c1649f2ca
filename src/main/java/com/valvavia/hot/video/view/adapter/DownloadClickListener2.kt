/*
 * Handles a tap on a video's download button. It first sends one click event to SensorsTracker as
 * JSON and the same fields to Firebase Analytics as a Bundle, tagged with the page name and a
 * title parameter chosen from the adapter's mode. It then starts the download directly if storage
 * write permission is already granted. Otherwise it requests the permission, and
 * StoragePermissionConsumer starts the download on a grant, reading the adapter, bean, holder and
 * listener back from this object.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest.permission
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONArray
import org.json.JSONObject

internal class DownloadClickListener2(val adapter: VideoListAdapter2, val bean: ListDataBean.ItemListBean, val holder: RecyclerView.ViewHolder, val listener: VideoListAdapter2.VideoViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The same key is used for the gate and for the report, so a disabled gate skips only the
        // vibrate-and-report step.
        if (FeatureSwitch.TaskGate.isEnabled("f23sd")) {
            adapter.vibrateAndReport("f23sd")
        }
        val eventObj = JSONObject()
        try {
            eventObj.put(LogKeys.EventKeys.actionKey(), "download")
            eventObj.put(LogKeys.EventKeys.elementTypeKey(), "button")
            eventObj.put(LogKeys.EventKeys.elementNameKey(), "DOWNLOAD")
            eventObj.put("video_id", bean.id)
            val tagNameArray = JSONArray()
            // Null tags are skipped, and a null or empty list leaves an empty array, so tag_name
            // is still put.
            if (bean.tagList != null && bean.tagList.size > 0) {
                for (i in 0 until bean.tagList.size) {
                    if (bean.tagList[i] != null) {
                        tagNameArray.put(bean.tagList[i].name)
                    }
                }
            }
            eventObj.put("tag_name", tagNameArray)
            eventObj.put("library", bean.library)
            eventObj.put("source_type", bean.type)
            eventObj.put("source_channel", bean.channel)
            eventObj.put("page_url", adapter.pageName)
            // Follow and for-you modes get their own parameter, and every other mode is tagged as
            // collection.
            if (adapter.mode == VideoListAdapter2.ItemType.followType()) {
                eventObj.put("page_url_parameter", "title=follow")
            } else if (adapter.mode == VideoListAdapter2.ItemType.forYouType()) {
                eventObj.put("page_url_parameter", "title=foryou")
            } else {
                eventObj.put("page_url_parameter", "title=collection")
            }
            SensorsTracker.getInstance()
                    .trackClick(eventObj)
            val bundle = Bundle()
            bundle.putString(LogKeys.EventKeys.actionKey(), "download")
            bundle.putString(LogKeys.EventKeys.elementTypeKey(), "button")
            bundle.putString(LogKeys.EventKeys.elementNameKey(), "DOWNLOAD")
            bundle.putInt("video_id", bean.id)
            // The tags go into the Bundle as the array's JSON text, for example ["a","b"].
            bundle.putString("tag_name", tagNameArray.toString())
            bundle.putString("library", bean.library)
            bundle.putString("source_type", bean.type)
            bundle.putString("source_channel", bean.channel)
            bundle.putString("page_url", adapter.pageName)
            if (adapter.mode == VideoListAdapter2.ItemType.followType()) {
                bundle.putString("page_url_parameter", "title=follow")
            } else if (adapter.mode == VideoListAdapter2.ItemType.forYouType()) {
                bundle.putString("page_url_parameter", "title=foryou")
            } else {
                bundle.putString("page_url_parameter", "title=collection")
            }
            FirebaseAnalytics.getInstance(App.getInstance()).logEvent("click", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ContextCompat.checkSelfPermission(adapter.context, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this listener doesn't call downloadVideo and leaves the
            // download to the consumer's result.
            adapter.permissionHelper.request(permission.WRITE_EXTERNAL_STORAGE).subscribe(StoragePermissionConsumer<Boolean>(this))

        } else {
            adapter.downloadVideo(holder, bean, listener)
        }
    }
}
