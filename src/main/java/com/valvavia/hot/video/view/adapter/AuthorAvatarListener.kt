/*
 * Handles an avatar tap by sending an analytics event tagged with the list mode, then opening the
 * author's detail screen. Because the tracking block catches every exception, a JSON or tracker
 * failure only prints a stack trace and the screen still opens. An item with no author shows a
 * toast instead of opening the screen.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.ItemType
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class AuthorAvatarListener internal constructor(
    private val adapter: VideoListAdapter2,
    private val item: ListDataBean.ItemListBean,
    private val sourceLog: JSONObject
) : View.OnClickListener {

    override fun onClick(v: View) {
        //sensor 代码
        var clickJson = JSONObject()
        try {
            clickJson.put(LogKeys.clickElementKey, "AVATAR")
            clickJson.put(LogKeys.clickActionKey, "REDIRECT")
            clickJson.put("source_channel", item.channel)
            // This changes the caller's sourceLog; clickJson itself carries no source type.
            sourceLog.put("source_type", item.type)
            clickJson.put("page_url", adapter.pageName)
            clickJson.put("video_id", item.id)
            // The mode sets the page parameter: follow, for-you, and every other mode reported as
            // collection.
            if (adapter.mode == ItemType.followType()) {
                clickJson.put("page_url_parameter", "title=follow")
            } else if (adapter.mode == ItemType.forYouType()) {
                clickJson.put("page_url_parameter", "title=foryou")
            } else {
                clickJson.put("page_url_parameter", "title=collection")
            }
            // sensor 代码
            SensorsTracker.getInstance().track(clickJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The null check on the author guards the four intent extras that are read from it.
        if (item.author != null) {
            val intent = Intent(adapter.context, AuthorDetailActivity::class.java)
            intent.putExtra(AuthorDetailActivity.typeKey, 21)
            intent.putExtra(AuthorDetailActivity.authorIdKey, item.author.id)
            intent.putExtra(AuthorDetailActivity.avatarUrlKey, item.author.avatar)
            intent.putExtra(AuthorDetailActivity.handleKey, item.author.link)
            adapter.context.startActivity(intent)
        } else {
            ToastUtils.showToastResource(
                R.string.wrong_click
            )
        }
        // The click is reported to the auto-track SDK whether or not navigation happened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
