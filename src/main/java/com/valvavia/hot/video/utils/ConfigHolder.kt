/*
 * Handles the home config result. It moves tab categories and ad settings from the LoadModel into
 * AdConfigManager, starts the first tab load and the follow and for-you ad loads, and queues an
 * AdLoadTask. It then tracks the request duration as a successful REQUEST_HOMETAB task. The
 * wallet-data event is posted first on every call, even when the model is null.
 */
package com.valvavia.hot.video.utils

import android.util.Log

import com.valvavia.hot.video.model.LoadModel
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.hwangjr.rxbus.RxBus

import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

internal class ConfigHolder<T>(
    val presenter: AdConfigManager,
    private val startTime: LongArray
) : Consumer<LoadModel> {

    override fun accept(model: LoadModel?) {
        RxBus.get().post(BusAction.LOAD_WALLET_DATA, "w")
        // The duration is measured from startTime[0] as it stands when the result arrives; for
        // example, a start of 1000 and a current time of 1450 tracks "450".
        val time = System.currentTimeMillis() - startTime[0]
        if (model != null) {
            model.cateList?.let {
                presenter.tabCategories = it
                ToastUtils.showToastIfEnabled("load tab data success")
                Log.e(AdConfigManager.TAG, "load tab data success")
                // Only the first category is loaded, with 5 as the third argument. An empty list
                // or a null first entry skips this load, but the categories are still stored.
                if (it.isNotEmpty() && it[0] != null)
                    presenter.loadTabData(0, it[0], 5)
            }
            model.config?.let {
                presenter.setAdMobEnabled(it.isPornHubSearch)
                presenter.youtubeSearch = it.isYoutubeSearch
                presenter.setAdsPerPage(it.adMaxShowCount)
                presenter.adWhenPlayDupCount = it.adWhenPlayDupCount
                presenter.setInitialized(it.adIconClick)
                // The interval is multiplied by 1000 before it is stored, so 3 becomes 3000.
                presenter.setAdTimeout(it.adFillInterval * 1000)
                it.adSwitchBeanList?.let { s ->
                    presenter.adSwitchList = ArrayList(s)
                    presenter.updateAdSwitches()
                }
                it.adMobSwitchBeanList?.let { s ->
                    presenter.setAdMobSwitchList(ArrayList(s))
                    presenter.loadAuthorDetailAd()
                }
                presenter.loadFollowAd()
                presenter.loadForYouAd()
            }
            // The ad load task is queued whenever a model arrives, even if it has no config.
            DelayUtils.post(AdLoadTask(this, model))
        }

        // Success is tracked even when the model is null. A JSONException while the map is built
        // skips tracking silently.
        val map = JSONObject()
        try {
            map.put("duration_time", time.toString())
            map.put(LogKeys.getTaskResultKey(), "success")
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, map)
        } catch (e: JSONException) {
        }

    }
}
