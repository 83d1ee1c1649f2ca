/*
 * Handles video card taps from VideoAdapter. It forwards the card and its index to the outer
 * adapter's listener, then logs a CARD click with the video's tags, channel, id and author name.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import org.json.JSONArray
import org.json.JSONObject

internal class RecommendVideoListener(private val adapter: RecommendAdapter) :
    VideoAdapter.VideoAdapterListener {
    override fun onVideoClick(videosBean: ListDataBean.ItemListBean, index: Int) {
        val listener: RecommendAdapter.RecommendAdapterListener? = this.adapter.listener
        listener?.onVideoClick(videosBean, index)
        val json = JSONObject()
        try {
            val array = JSONArray()
            // Tag names are collected in order. A null or empty tag list produces an empty JSON
            // array, so tag_name is always present.
            if (videosBean.getTagList() != null && videosBean.getTagList().size > 0) {
                for (j in 0 until videosBean.getTagList().size) {
                    array.put(videosBean.getTagList().get(j).name)
                }
            }
            json.put(LogKeys.EventKeys.clickElementKey, "CARD")
            json.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            json.put("tag_name", array)
            json.put("source_channel", videosBean.getChannel())
            json.put("page_url", "trending")
            json.put("video_id", videosBean.getId())
            val account: ListDataBean.ItemListBean.Author? = videosBean.getAuthor()
            // When there is no author or username, the value is null. org.json then removes the
            // author_name key instead of storing null.
            json.put("author_name", account?.getUsername())
            SensorsTracker.EventTracker.getInstance().trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
