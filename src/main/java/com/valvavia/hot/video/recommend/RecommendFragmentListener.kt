/*
 * Connects the adapter's click callbacks to the fragment's presenter. For "more" clicks it also
 * sends a click event to the Sensors tracker, tagged with the trending page.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import org.json.JSONObject

internal class RecommendFragmentListener(private val fragment: RecommendFragment) :
    RecommendAdapter.RecommendAdapterListener {
    override fun onTagClick(tag: TagListBean.TagBean) {
        fragment.presenter.onTagClick(tag)
    }

    /**
     * The presenter refresh runs before any logging, so navigation still happens even if building
     * or sending the event throws.
     */
    override fun onMoreClick() {
        fragment.presenter.refresh()
        val json = JSONObject()
        try {
            json.put(LogKeys.EventKeys.clickNameKey, "more")
            json.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            json.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            json.put("page_url", "trending")
            SensorsTracker.EventTracker.getInstance().trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVideoClick(videosBean: ListDataBean.ItemListBean, index: Int) {
        fragment.presenter.onItemClick(videosBean, index)
    }
}
