/*
 * Handles a click on the for-you page's free-cash entry by recording an analytics click event and
 * then opening ProductActivity.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.ProductActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class FreeCashClickListener(private val fragment: ForYouFragment) :View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val json = JSONObject()
        // Building and sending the event sit inside try, so a JSON or tracking failure only prints
        // a stack trace and the navigation below still runs.
        try {
            json.put(LogKeys.clickNameKey, "free_cash_to_win")
            json.put(LogKeys.clickElementKey, "BUTTON")
            json.put(LogKeys.clickActionKey, "REDIRECT")
            json.put("page_url", "foryou")
            SensorsTracker.getInstance().trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(fragment.activity, ProductActivity::class.java)
        fragment.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
