/*
 * Records a "free_cash_to_win" redirect click on the wallet page, then opens ProductActivity from
 * the wallet fragment.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.ProductActivity
import org.json.JSONObject

internal class WalletProductClickListener2(private val fragment: WalletFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs first, but any exception while building or sending the event is only
        // printed, so the activity still opens.
        try {
            val properties = JSONObject()
            properties.put(LogKeys.getClickNameKey(), "free_cash_to_win")
            properties.put(LogKeys.getClickElementKey(), "BUTTON")
            properties.put(
                LogKeys.getClickActionKey(),
                "REDIRECT"
            )
            properties.put("page_url", "wallet")
            SensorsTracker.instance.trackClick(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.startActivity(
            Intent(
                fragment.activity,
                ProductActivity::class.java
            )
        )
    }

}
