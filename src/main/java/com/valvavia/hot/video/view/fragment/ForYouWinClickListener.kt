/*
 * Opens ProductActivity from the For You fragment and closes its nomoneyPopu when present. It then
 * records a "win_free_now" redirect click, tagged with the "bet_welcome_pop" task on the "foryou"
 * page.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.ProductActivity
import org.json.JSONObject

internal class ForYouWinClickListener(private val fragment: ForYouFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, ProductActivity::class.java))
        fragment.nomoneyPopu?.dismiss()
        // Navigation and dismissal run before tracking, so a failure here is only printed and
        // cannot block them.
        try {
            val properties = JSONObject()
            properties.put(LogKeys.getClickNameKey(), "win_free_now")
            properties.put(
                LogKeys.getClickActionKey(),
                "REDIRECT"
            )
            properties.put(LogKeys.getClickElementKey(), "BUTTON")
            properties.put("task_name", "bet_welcome_pop")
            properties.put("page_url", "foryou")
            SensorsTracker.instance.trackClick(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
