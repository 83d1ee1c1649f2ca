/*
 * A retry tap on the for-you screen: it reloads the tab list first, then tracks a try_again click
 * tagged with the fragment's PAGE.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONException
import org.json.JSONObject

internal class ForYouRetryClickListener(private val fragment: ForYouFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The reload starts before tracking, so a tracking failure cannot prevent it.
        fragment.loadTabList()

        val jSONObject = JSONObject()
        // Only JSONException is caught here; any other exception from tracking propagates and
        // skips trackViewOnClick.
        try {
            jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "try_again")
            jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "button")
            jSONObject.put(LogKeys.EventKeys.getClickActionKey(), "TRYAGAIN")
            jSONObject.put(LogKeys.EventKeys.getPageUrlKey(), fragment.PAGE)
            SensorsTracker.instance().track(jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
