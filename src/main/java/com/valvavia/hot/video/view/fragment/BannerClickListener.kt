/*
 * Handles a banner tap on ProductListFragment. It reports a redirect click on the banner to the
 * Sensors tracker, then opens the how-to-earn popup through the fragment.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class BannerClickListener(private val fragment: ProductListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        //埋点
        val data = JSONObject()
        // A failure while building or sending the event is only printed, so the popup still opens.
        try {
            data.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            data.put(LogKeys.EventKeys.clickElementKey, "BANNER")
            data.put("page_url", "bet_home")
            SensorsTracker.EventTracker.getInstance().trackClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.initHowToEarnPopu()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
