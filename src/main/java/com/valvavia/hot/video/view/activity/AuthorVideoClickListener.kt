/*
 * Handles a tap on a video card in AuthorDetailActivity's WorkAdapter when the activity is showing
 * its itemList. It logs a play click with the item's author name and link, then opens PlayActivity
 * with flag 21, the whole itemList and the tapped position. A failure while building the event is
 * only printed, so navigation still happens.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class AuthorVideoClickListener(private val owner: AuthorDetailActivity.WorkAdapter,
                                        private val position: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.clickNameKey, "play")
            `object`.put(LogKeys.clickElementKey, "CARD")
            `object`.put(LogKeys.clickActionKey, "PLAY")
            // Each itemList entry must be a ListDataBean.ItemListBean. Otherwise the cast throws,
            // the catch swallows it, and no event is tracked.
            `object`.put("author_name", (owner.activity.itemList[position] as ListDataBean.ItemListBean).author.username)
            `object`.put("page_url", "detail")
            `object`.put("page_url_parameter", (owner.activity.itemList[position] as ListDataBean.ItemListBean).link)
            `object`.put("source_channel", "INSTAGRAM")
            SensorsTracker.instance.eventTracker.trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(owner.activity, PlayActivity::class.java)
        val bundle = Bundle()
        // Flag 21 goes with itemList here, while AuthorPlayClickListener sends flag 22 with
        // mediaEdges.
        bundle.putInt("flag", 21)
        bundle.putInt("position", position)
        bundle.putSerializable("data", owner.activity.itemList)
        intent.putExtras(bundle)
        owner.activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
