/*
 * Handles the home search button. It logs an explore click with a redirect action, opens
 * SearchActivity using the fragment's context, and finally reports the click to Sensors
 * auto-tracking.
 */
package com.valvavia.hot.video.home

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.SearchActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class SearchClickListener(private val fragment: HomeFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {

        val `object` = JSONObject()
        // JSON or tracking failures only print a stack trace, so navigation to search still
        // happens.
        try {
            `object`.put(LogKeys.EventKeys.getClickNameKey(), "explore")
            `object`.put(LogKeys.EventKeys.getClickElementKey(), "BUTTON")
            `object`.put(LogKeys.EventKeys.getClickActionKey(), "REDIRECT")
            `object`.put("page_url_parameter", "title=home")
            `object`.put("page_url", "play")
            SensorsTracker.getInstance().trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The intent is built from the fragment's context, but startActivity is called on the
        // fragment itself.
        val intent: Intent = Intent(fragment.getContext(), SearchActivity::class.java)
        fragment.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
