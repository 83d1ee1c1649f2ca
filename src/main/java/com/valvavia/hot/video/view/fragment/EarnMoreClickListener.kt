/*
 * Handles a click that records an "earn_more_coins" REDIRECT event for the "bet_rule" page. It
 * then finishes the activity that hosts IntroductionFragment. The view click goes to the
 * auto-track helper last.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.valvavia.hot.video.utils.log.SensorsTracker as EventTracker
import com.valvavia.hot.video.utils.log.LogKeys
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONObject

/**
 * IntroductionFragment Earn More点击监听器
 * 上报点击事件后关闭当前页面
 */
internal class EarnMoreClickListener(private val introductionFragment: IntroductionFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        run {
            run {
                val jSONObject = JSONObject()
                try {
                    jSONObject.put(LogKeys.getClickNameKey(), "earn_more_coins")
                    jSONObject.put(LogKeys.getClickActionKey(), "REDIRECT")
                    jSONObject.put(LogKeys.getClickElementKey(), "BUTTON")
                    jSONObject.put("page_url", "bet_rule")
                    EventTracker.getTracker().trackClick(jSONObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This call sits outside the try, so the activity finishes even if tracking fails.
                // The ?. does nothing when the fragment has no activity, such as after it is
                // detached.
                introductionFragment.activity?.finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
