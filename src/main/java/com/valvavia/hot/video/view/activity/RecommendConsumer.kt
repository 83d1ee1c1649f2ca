/*
 * When recommended authors arrive, passes them to fragment.insertRecommend and retitles the
 * header. An empty or null response changes nothing.
 */
package com.valvavia.hot.video.view.activity

import android.widget.TextView
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.FollowedBean
import io.reactivex.functions.Consumer

class RecommendConsumer(val fragment: FollowedFragment) : Consumer<FollowedBean> {
    override fun accept(followedBean: FollowedBean?) {
        if (followedBean?.itemList != null && followedBean.itemList.size > 0) {
            fragment.insertRecommend(followedBean.itemList)
            // The fragment's view is asserted non-null here, unlike the safe call in
            // FollowedSuccessConsumer.
            fragment.view!!.findViewById<TextView>(R.id.drawer_layout_title)?.text =
                "Recommend authors"
        }
    }
}
