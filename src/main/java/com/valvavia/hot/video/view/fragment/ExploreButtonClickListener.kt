/*
 * Sends an analytics action to SensorsTracker when clicked, then posts an RxBus event and records
 * the click with the Sensors auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONObject

internal object ExploreButtonClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val obj = JSONObject()
        // Any failure while building or sending the analytics object is caught here, so the RxBus
        // post below still runs.
        try {
            obj.put(LogKeys.PARAM_CON, "expore")
            obj.put(LogKeys.PARAM_ACT, "BUTTON")
            obj.put(LogKeys.PARAM_RESULT, "REDIRECT")
            obj.put("page_url_parameter", "title=collection")
            obj.put("page_url", "follow")
            SensorsTracker.instance.trackAction(obj)
        }catch (e:Exception){
            e.printStackTrace()
        }
        RxBus.get().post(
            "wfdcs",
            "sdf"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
