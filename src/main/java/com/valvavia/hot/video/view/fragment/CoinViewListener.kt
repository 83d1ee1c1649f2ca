/*
 * Handles the three stages of a CoinLodingView loading cycle for ForYouFragment. On start it marks
 * the task as finished and records the item that was playing. On pause it shows a hint toast and
 * logs a get_coins click with label 1. On finish it requests the rewards once and logs the same
 * click with label 0.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.CoinLodingView
import org.json.JSONObject

class CoinViewListener(private val forYouFragment: ForYouFragment) : CoinLodingView.LoadingListener {
    override fun onStart() {
        forYouFragment.hasFinishTask = true
        // currentPlaying is copied into currentFininshPlaying before checkFirstShowView is called,
        // so that call runs with both fields already updated.
        forYouFragment.currentFininshPlaying = forYouFragment.currentPlaying
        forYouFragment.checkFirstShowView()
    }

    override fun onPause() {
        ToastUtils.showToast("Watch 30s video to earn coin rewards")
        val params = JSONObject()
        try {
            params.put(LogKeys.clickNameKey, "get_coins")
            params.put(LogKeys.clickElementKey, "ICON")
            params.put("page_url", "play")
            params.put("page_url_parameter", "title=foryou")
            params.put("click_label", "1")
            SensorsTracker.getInstance().trackClick(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinish() {
        // The flag is set before the requests go out. A repeated finish event returns here, so the
        // reward calls are not sent again while the flag stays true.
        if (forYouFragment.hasRequestReward) {
            return
        }
        forYouFragment.hasRequestReward = true
        val params = JSONObject()
        try {
            params.put(LogKeys.clickNameKey, "get_coins")
            params.put(LogKeys.clickElementKey, "ICON")
            params.put("page_url", "play")
            params.put("page_url_parameter", "title=foryou")
            params.put("click_label", "0")
            SensorsTracker.getInstance().trackClick(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        forYouFragment.getReward(null)
        forYouFragment.requestWatchReward(2)
    }
}
