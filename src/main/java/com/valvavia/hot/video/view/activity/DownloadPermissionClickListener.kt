/*
 * Handles the player's download button. It first records an analytics click event, then downloads
 * the current video, asking for storage write permission first when it is missing.
 * PermissionResultConsumer handles the permission answer and calls back into the same activity.
 * Both steps read activity.userBean, and with no bean nothing is tracked or downloaded.
 */
package com.valvavia.hot.video.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject

internal class DownloadPermissionClickListener(val activity: PlayerActivity, val permissions: RxPermissions) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.clickNameKey, "download")
            jsonObject.put(LogKeys.clickActionKey, "DOWNLOAD")
            jsonObject.put("author_name", activity.userBean?.title)
            jsonObject.put("page_url", "video_play")
            // A null userBean throws into the catch below, so the event is dropped and only a
            // stack trace is printed.
            if (null != activity.userBean) {
                // Only type "ytb" maps to YOUTUBE; any other type, including null, is sent with
                // the other channel value.
                if ("ytb" == activity.userBean!!.type) {
                    jsonObject.put("source_channel", "YOUTUBE")
                } else {
                    jsonObject.put("source_channel", "PORNHUB")
                }
                SensorsTracker.getInstance().trackClick(jsonObject)
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null != activity.userBean && activity.userBean!!.url != null) {
            // Beans without the verified flag only get a wait message and are not downloaded.
            if (activity.userBean!!.isIs_verified) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The request is asynchronous; if permission is granted, the download runs in
                    // PermissionResultConsumer.
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(PermissionResultConsumer(this))
                } else {
                    activity.downloadVideo(activity.userBean!!)
                }
            } else {
                ToastUtils.log("please wait a minute")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
