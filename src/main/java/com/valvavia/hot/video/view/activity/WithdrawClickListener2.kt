/*
 * Withdraw button handler. It compares the shared coin count with the activity's currency coins
 * value and shows either the PayPal popup or the no-money popup. It then logs an OPEN click event.
 * The popup is shown before tracking, so a tracking failure cannot block it.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

class WithdrawClickListener2(val host: WithdrawBindRunnable) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Example: a count of 500 against 1000 shows the no-money popup. With a null currency the
        // threshold is 0, so any non-negative count opens the PayPal popup.
        if (host.coinCount.element >= (host.activity.currency?.coins ?: 0)) {
            host.activity.showPaypalPopup()
        } else {
            host.activity.showNoMoneyPopup()
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.EventKeys.clickName, "withdraw")
            jsonObject.put(LogKeys.EventKeys.clickAction, "OPEN")
            jsonObject.put(LogKeys.EventKeys.clickElement, "BUTTON")
            jsonObject.put("page_url", "bet_home")
            SensorsTracker.instance.trackEvent(jsonObject)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
