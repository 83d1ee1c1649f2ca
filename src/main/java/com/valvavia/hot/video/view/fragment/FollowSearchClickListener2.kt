/*
 * Opens SearchActivity from the follow page. Before that it logs a redirect click on the button to
 * the Sensors tracker, with the follow page as the source.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class FollowSearchClickListener2(private val fragment: FollowFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        //埋点
        val data = JSONObject()
        // Tracking errors are caught and printed, so they never block the navigation below.
        try {
            data.put(LogKeys.EventKeys.clickNameKey, "expore")
            data.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            data.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            data.put("page_url_parameter", "title=follow")
            data.put("page_url", "follow")
            SensorsTracker.EventTracker.getInstance().trackClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(
                fragment.context,
                SearchActivity::class.java
        )
        // Fragment.startActivity needs the fragment attached to a host; fragment.context is null
        // when it is not.
        fragment.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
