/*
 * Handles one page of followed authors. A non-empty page hides the error view, retitles the
 * header, advances the paging offset, inserts an extra entry, and then either replaces the adapter
 * items (when hasRecommend is set) or passes them to updateUi. An empty page triggers
 * loadRecommend only if the fragment holds no data yet. In every case the loading flag and refresh
 * spinner are reset.
 */
package com.valvavia.hot.video.view.activity

import android.widget.TextView
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.FollowedBean
import io.reactivex.functions.Consumer

class FollowedSuccessConsumer(val fragment: FollowedFragment) : Consumer<FollowedBean> {
    override fun accept(followedBean: FollowedBean?) {
        if (followedBean?.itemList != null && followedBean.itemList.size > 0) {
            fragment.hideError()
            fragment.view?.findViewById<TextView>(R.id.drawer_layout_title)?.text =
                "Your followed authors"
            // The offset is advanced before the extra entry is inserted, so it counts only items
            // received in the response.
            fragment.start += followedBean.itemList.size
            if(fragment.hasRecommend){
                // The ad marker goes third, or last on a page of one author.
                followedBean.itemList.add(minOf(2, followedBean.itemList.size), ChannelAccountBean(2))
                fragment.adapter!!.replaceItems(followedBean.itemList)
                // Clearing the flag sends later pages through updateUi instead of replacing the
                // list again.
                fragment.hasRecommend = false
            }else{
                followedBean.itemList.add(minOf(2, followedBean.itemList.size), ChannelAccountBean(2))
                fragment.updateUi(followedBean.itemList)
            }
        } else {
            // Example: an empty later page with rows already shown leaves the list unchanged.
            if(fragment.data.size == 0){
                fragment.loadRecommend()
            }
        }
        fragment.hasload = false
        fragment.swipe!!.isRefreshing = false
    }
}
