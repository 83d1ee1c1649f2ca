/*
 * Handles a tap on the bet button of a product detail screen: it records an analytics click event,
 * then either opens the betting popup or reloads the detail.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class BetNowClickListener(private val fragment: ProductDetailFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Tracking failures are printed and swallowed, so the tap still reaches the branch below.
        try {
            val jSONObject = JSONObject()
            jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "bet_now")
            jSONObject.put(LogKeys.EventKeys.getClickActionKey(), "OPEN")
            jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "BUTTON")
            jSONObject.put("page_url", "bet_detail")
            SensorsTracker.instance().track(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a model whose status is exactly "PROCESSING" opens the popup; a null model or any
        // other status reloads the detail with "0".
        if (fragment.model?.status == "PROCESSING") {
            fragment.showBetPopu()
        } else {
            fragment.loadDetail("0")
        }
        // Runs last, on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
