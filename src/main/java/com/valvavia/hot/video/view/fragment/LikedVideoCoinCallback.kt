/*
 * Reacts to LikedVideoFragment's coin loading view. onPause shows a hint toast and tracks a
 * "get_coins" click with click_label 1. onFinish tracks the same click with click_label 0 and asks
 * the fragment for a watch reward. Once it sets isRequestWatchReward, it sends no further request
 * until that flag is false again.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsTracker as EventTracker
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.view.CoinLodingView

import org.json.JSONObject

/**
 * 金币点击回调 - Liked Video页面
 */
class LikedVideoCoinCallback(private val likedVideoFragment: LikedVideoFragment) : CoinLodingView.LoadingListener {
    override fun onPause() {
        //点击金币，提示不足
        ToastUtils.showMessage("Watch 10 works to earn coin rewards")
        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.getClickNameKey(), "get_coins")
            jSONObject.put(LogKeys.getClickElementKey(), "ICON")
            jSONObject.put("page_url", "follow")
            jSONObject.put("page_url_parameter", "title=collection")
            jSONObject.put("click_label", 1)
            EventTracker.getTracker().trackClick(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinish() {
        // Stops a duplicate reward request when onFinish fires more than once.
        if (likedVideoFragment.isRequestWatchReward) return
        likedVideoFragment.isRequestWatchReward = true

        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.getClickNameKey(), "get_coins")
            jSONObject.put(LogKeys.getClickElementKey(), "ICON")
            jSONObject.put("page_url", "follow")
            jSONObject.put("page_url_parameter", "title=collection")
            jSONObject.put("click_label", 0)
            EventTracker.getTracker().trackClick(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // ids is emptied only when it holds exactly 5 entries. Any other size, including more than
        // 5, is left as it is.
        if (likedVideoFragment.ids.size == 5) {
            likedVideoFragment.ids.clear()
        }
        likedVideoFragment.requestWatchReward(22)
    }

    override fun onStart() {
    }
}
