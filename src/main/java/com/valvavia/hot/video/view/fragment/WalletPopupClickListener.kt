/*
 * Handles a tap on the wallet popup's button: it opens the product screen, closes the fragment's
 * popup if the fragment holds one, then reports the click to analytics with a fixed set of
 * properties.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.ProductActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class WalletPopupClickListener(private val walletFragment: WalletFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        walletFragment.startActivity(Intent(walletFragment.activity, ProductActivity::class.java))
        // The popup field may be null, so it is dismissed only when set, and the new screen is
        // started either way.
        val popup: PopupWindow? = walletFragment.nomoneyPopu
        if (popup != null) {
            popup.dismiss()
        }
        val properties = JSONObject()
        // JSONObject.put can throw, so building and tracking share one try; a failure skips the
        // tracking call but not the auto-track call below.
        try {
            properties.put(LogKeys.clickNameKey, "win_free_now")
            properties.put(LogKeys.clickActionKey, "REDIRECT")
            properties.put(LogKeys.clickElementKey, "BUTTON")
            properties.put("task_name", "bet_welcome_pop")
            properties.put("page_url", "wallet")
            SensorsTracker.getTracker().trackClick(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
