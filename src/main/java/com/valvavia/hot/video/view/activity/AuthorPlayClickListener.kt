/*
 * Handles a tap on a media card in AuthorDetailActivity's WorkAdapter. It reports a play click to
 * Sensors analytics, then opens PlayActivity with flag 22, the activity's whole mediaEdges list
 * and the tapped position. The analytics step is wrapped, so a JSON error or a failed cast only
 * prints a stack trace and never stops the navigation.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class AuthorPlayClickListener(private val owner: AuthorDetailActivity.WorkAdapter,
                                       private val position: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.clickNameKey, "play")
            `object`.put(LogKeys.clickElementKey, "CARD")
            `object`.put(LogKeys.clickActionKey, "PLAY")
            `object`.put("author_name", owner.activity.authorName)
            // This casts the edge at position to the timeline media bean. Any other element type
            // throws ClassCastException, which is caught below, and the event is not sent.
            `object`.put("source_type", (owner.activity.mediaEdges[position] as InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX).node.__typename)
            `object`.put("page_url", "detail")
            `object`.put("page_url_parameter", owner.activity.profilePicUrl)
            `object`.put("source_channel", "INSTAGRAM")
            SensorsTracker.instance.eventTracker.trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(owner.activity, PlayActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("flag", 22)
        // The full list goes with the index instead of a single item, so the receiver gets both
        // the collection and the tapped position.
        bundle.putSerializable("data", owner.activity.mediaEdges)
        bundle.putInt("position", position)
        intent.putExtras(bundle)
        owner.activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
