/*
 * Get-coins button in ProductActivity. It logs a REDIRECT click event whose page_url is the
 * current navigation destination's label. It then posts an RxBus event tagged "sgws" and closes
 * the activity. A failure while tracking is only printed, so the post and the finish still happen.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import androidx.navigation.findNavController
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

class GetCoinsClickListener(private val activity: ProductActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.EventKeys.clickName, "get_coins")
            jsonObject.put(LogKeys.EventKeys.clickAction, "REDIRECT")
            jsonObject.put(LogKeys.EventKeys.clickElement, "BUTTON")
            jsonObject.put(
                "page_url",
                activity.findNavController(R.id.product_nav_fragment).currentDestination?.label
            )
            SensorsTracker.instance.trackEvent(jsonObject)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Posted before finish(); any subscriber must register for this exact tag to receive it.
        RxBus.get().post("sgws", "sdf")
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
