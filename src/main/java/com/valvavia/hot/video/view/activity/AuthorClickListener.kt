/*
 * Handles a tap on an author row in the followed list. It first records an analytics event for the
 * avatar click. It then opens AuthorDetailActivity with that row's id, link and avatar, read from
 * the adapter's list at the captured position. A failure while building the event is only printed,
 * so the detail screen still opens.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

/**
 * position is fixed when the row is bound, so a click reads whatever entry sits at that index in
 * adapter.mValues when it fires.
 */
class AuthorClickListener(
    val adapter: FollowedAdapter,
    val position: Int,
    val viewHolder: RecyclerView.ViewHolder
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {

        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.EventKeys.clickName, adapter.mValues.get(position).id)
            jsonObject.put(LogKeys.EventKeys.clickElement, "AVATAR")
            jsonObject.put(LogKeys.EventKeys.clickAction, "REDIRECT")
            jsonObject.put("source_channel", adapter.mValues.get(position).channel)
            jsonObject.put("page_url", "follow_list")
            SensorsTracker.instance.trackEvent(jsonObject)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val intent = Intent(
            viewHolder.itemView.context,
            AuthorDetailActivity::class.java
        )
        intent.putExtra(AuthorDetailActivity.typeKey, 21)
        intent.putExtra(AuthorDetailActivity.authorIdKey, adapter.mValues.get(position).id)
        // The title extra is filled from the row's link field, not from its name.
        intent.putExtra(AuthorDetailActivity.titleKey, adapter.mValues.get(position).link)
        intent.putExtra(
            AuthorDetailActivity.avatarUrlKey,
            adapter.mValues.get(position).avatar
        )
        viewHolder.itemView.context.startActivity(
            intent
        )
        // Reports the click to Sensors auto-tracking only after the new activity has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
