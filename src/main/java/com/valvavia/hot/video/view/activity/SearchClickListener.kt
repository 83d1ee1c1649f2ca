/*
 * Handles the fragment's retry button: it records an "explore" redirect click with the analytics
 * tracker and then opens SearchActivity. The tracking step runs inside try/catch, so a failure to
 * build or send the event is printed and navigation still happens.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

class SearchClickListener(private val fragment: FollowedFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {

        try {
            val jsonObject = JSONObject().apply {
                put(LogKeys.clickNameKey, "explore")
                put(LogKeys.clickElementKey, "BUTTON")
                put(LogKeys.clickActionKey, "REDIRECT")
                put("page_url", "follow_list")
            }
            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The intent is built from the fragment's context, which is null if the fragment is not
        // attached.
        val intent = Intent(fragment.context, SearchActivity::class.java)
        fragment.startActivity(intent)
        // The auto-track call runs last, after the new activity has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
