/*
 * Handles a click on IntroductionFragment's "contact_us" button. It builds a click event with
 * fixed name, action, element and page_url fields and sends it through the tracker. It then calls
 * the fragment's initFeedBackPopu and finally reports the view click to the auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.valvavia.hot.video.utils.log.SensorsTracker as EventTracker
import com.valvavia.hot.video.utils.log.LogKeys
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONObject

/**
 * IntroductionFragment Contact Us点击监听器
 * 上报点击事件后打开反馈弹窗
 */
internal class ContactUsClickListener(private val introductionFragment: IntroductionFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        run {
            run {
                val jSONObject = JSONObject()
                try {
                    jSONObject.put(LogKeys.getClickNameKey(), "contact_us")
                    jSONObject.put(LogKeys.getClickActionKey(), "OPEN")
                    jSONObject.put(LogKeys.getClickElementKey(), "BUTTON")
                    jSONObject.put("page_url", "bet_rule")
                    EventTracker.getTracker().trackClick(jSONObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This call sits outside the try, so it still runs when building or sending the
                // event throws.
                introductionFragment.initFeedBackPopu()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
