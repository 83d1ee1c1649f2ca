/*
 * On click it starts the daily check-in request with argument 1. It then logs a check_in click
 * labelled with the fragment's check_in_day and passes the click to the auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class WalletCheckInClickListener(private val walletFragment: WalletFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // The request is issued before the event is built, so an exception while building the
        // event cannot stop the check-in.
        walletFragment.requetDailyCheck(1)

        val params = JSONObject()
        try {
            params.put(LogKeys.clickNameKey, "check_in")
            params.put(LogKeys.clickElementKey, "button")
            params.put(LogKeys.clickActionKey, "CHECK_IN")
            params.put("click_label", walletFragment.check_in_day)
            params.put(LogKeys.pageUrlKey, "wallet")
            SensorsTracker.getInstance().trackClick(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
