/*
 * Handles tag taps from TagAdapter. It forwards the tag to the outer adapter's listener, then logs
 * a TAG click carrying the tag name on the trending page.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import org.json.JSONObject

internal class RecommendTagListener(private val adapter: RecommendAdapter) :
    TagAdapter.OnTagClickListener {
    override fun onTagClick(bean: TagListBean.TagBean) {
        val listener: RecommendAdapter.RecommendAdapterListener? = this.adapter.listener
        // The listener call comes before the analytics block, so navigation does not depend on
        // logging succeeding.
        listener?.onTagClick(bean)
        val json = JSONObject()
        try {
            json.put(LogKeys.EventKeys.clickNameKey, bean.name)
            json.put(LogKeys.EventKeys.clickElementKey, "TAG")
            json.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            json.put("page_url", "trending")
            SensorsTracker.EventTracker.getInstance().trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
