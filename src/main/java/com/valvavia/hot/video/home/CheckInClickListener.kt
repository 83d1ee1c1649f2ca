/*
 * Handles the sidebar check-in button: it records a click event with fixed properties through
 * SensorsTracker, then asks the activity's presenter to check in, then reports the click to
 * Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class CheckInClickListener(
    private val binder: ViewBindRunnable
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val property = JSONObject()
        // Any analytics exception is caught and printed, so the check-in call below still runs.
        try {
            property.put(LogKeys.clickNameKey, "check_in")
            property.put(LogKeys.clickElementKey, "BUTTON")
            property.put(LogKeys.clickActionKey, "CHECK_IN")
            property.put("page_url", "sidebar")
            SensorsTracker.instance().trackClick(property)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binder.activity.presenter.checkIn()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
