/*
 * Handles the home tab list response for ForYouFragment. A non-empty response replaces tabList and
 * creates the models through showTabs. An empty response or an error can fall back to the tabs
 * cached by AdConfigManager when the fragment has no tabs yet. Both outcomes send a
 * REQUEST_HOMETAB task event, marked success or fail, with the time elapsed since
 * startTimeHolder[0].
 */
package com.valvavia.hot.video.view.fragment

import android.text.TextUtils
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class LoadTabListCallback(
    private val forYouFragment: ForYouFragment,
    private val startTimeHolder: LongArray
) : Observer<TabListIndexModel> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(tabListBean: TabListIndexModel) {
        if (tabListBean.itemList != null && tabListBean.itemList.size > 0) {
            forYouFragment.hideError()
            // The items are copied into a new ArrayList, so later removals from tabList leave the
            // response's itemList unchanged.
            forYouFragment.tabList = ArrayList(tabListBean.itemList)
            showTabs()
        } else {
            //还没有数据时才使用缓存
            if (forYouFragment.tabList == null || forYouFragment.tabList!!.size == 0) {
                // When the cache also returns null, the error view is shown and no models are
                // created.
                if (AdConfigManager.getInstance().getCachedTabs() == null) {
                    forYouFragment.showError()
                } else {
                    forYouFragment.tabList = AdConfigManager.getInstance().getCachedTabs()
                    showTabs()
                }
            }
        }
        // Reporting and timing run after either branch, whether or not tabs were shown.
        LogUtils.reportCommonEventAlt()
        // For example, a start of 1000 ms with a current time of 1450 ms sends duration_time
        // "450".
        val endTime = System.currentTimeMillis() - startTimeHolder[0]
        val params = JSONObject()
        try {
            params.put("duration_time", endTime.toString())
            params.put(LogKeys.taskResultKey, "success")
            params.put("page_url", "fetchTabListIndex")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Gives each tab of tabList an empty VerticalAdapterModel in the same order, so model index i
     * matches tab index i, builds the popup, then begins loading with tab 0.
     */
    private fun showTabs() {
        for (tab in forYouFragment.tabList!!) {
            val verticalAdapterModel = VerticalAdapterModel(ArrayList(), 0)
            verticalAdapterModel.tab = tab
            forYouFragment.verticalAdapterModels!!.add(verticalAdapterModel)
        }
        forYouFragment.initCategoryPopu(forYouFragment.tabList!!)
        //开始拉数据
        forYouFragment.loadVertical(0)
        forYouFragment.updateList()
    }

    override fun onError(e: Throwable) {
        // Only a null tabList triggers the cached fallback here. A cached list that is null or
        // empty leaves the error state unchanged.
        if (forYouFragment.tabList == null) {
            forYouFragment.tabList = AdConfigManager.getInstance().getCachedTabs()
            if (forYouFragment.tabList != null && forYouFragment.tabList!!.size > 0) {
                forYouFragment.hideError()
                showTabs()
            }
        }
        val endTime = System.currentTimeMillis() - startTimeHolder[0]
        val params = JSONObject()
        try {
            var reason: String? = e.message
            if (!TextUtils.isEmpty(reason)) {
                // fail_reason keeps at most 150 characters. For example, a 400-character message
                // keeps indices 0 to 149, and a null or empty message leaves the key out.
                if (reason!!.length > 150) {
                    reason = reason.substring(0, 150)
                }
                params.put("fail_reason", reason)
            }
            params.put("duration_time", endTime.toString())
            params.put(LogKeys.taskResultKey, "fail")
            params.put("page_url", "fetchTabListIndex")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, params)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }

    override fun onComplete() {}
}
