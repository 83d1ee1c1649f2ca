/*
 * Tracks an explore click on the follow screen and opens SearchActivity. Tracking errors are
 * printed and swallowed, so the activity still starts.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.SearchActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class FollowSearchClickListener(private val fragment: FollowFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "explore")
            jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "BUTTON")
            jSONObject.put(LogKeys.EventKeys.getClickActionKey(), "REDIRECT")
            jSONObject.put("page_url_parameter", "title=follow")
            jSONObject.put("page_url", "play")
            SensorsTracker.instance().track(jSONObject)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }

        fragment.startActivity(Intent(fragment.context, SearchActivity::class.java))
        // Called after startActivity, so an exception thrown there skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
