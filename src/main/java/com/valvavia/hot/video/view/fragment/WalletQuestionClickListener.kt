/*
 * Records a "question" click on the wallet page, then asks the wallet fragment to show its
 * question popup.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import org.json.JSONObject

internal class WalletQuestionClickListener(private val fragment: WalletFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A failure while recording the click is printed and does not stop the popup from opening.
        try {
            val properties = JSONObject()
            properties.put(LogKeys.getClickNameKey(), "question")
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
        fragment.initQuestionPopu()
    }

}
