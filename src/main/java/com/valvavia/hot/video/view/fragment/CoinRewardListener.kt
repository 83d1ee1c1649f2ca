/*
 * Reacts to the coin loading view on the follow screen. A pause shows a hint toast and tracks a
 * get_coins click with click_label 1. Finishing tracks the same click with click_label 0 and asks
 * the fragment for the watch reward. fragment.isRequestWatchReward makes finish act only once
 * until it is cleared elsewhere.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.CoinLodingView
import org.json.JSONObject

class CoinRewardListener(private val fragment: FollowFragment) : CoinLodingView.LoadingListener {
    /**
     * Start needs no action.
     */
    override fun onStart() {

    }

    override fun onPause() {
        ToastUtils.Logger.show("Watch 10 works to earn coin rewards")
        try {
            val jSONObject = JSONObject()
            jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "get_coins")
            jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "ICON")
            jSONObject.put("page_url", "follow")
            jSONObject.put("page_url_parameter", "title=follow")
            jSONObject.put("click_label", 1)
            SensorsTracker.instance().track(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinish() {
        // A later finish while the flag is set does nothing; this listener never resets the flag.
        if (fragment.isRequestWatchReward) {
            return
        } else {
            fragment.isRequestWatchReward = true
            try {
                val jSONObject = JSONObject()
                jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "get_coins")
                jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "ICON")
                jSONObject.put("page_url", "follow")
                jSONObject.put("page_url_parameter", "title=follow")
                jSONObject.put("click_label", 0)
                SensorsTracker.instance().track(jSONObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clears ids only when it holds exactly 5 entries; any other size is left as it is.
            if (fragment.ids.size == 5) {
                fragment.ids.clear()
            }
            // getReward(null) runs before requestWatchReward(22).
            fragment.getReward(null)
            fragment.requestWatchReward(22)
        }
    }
}
