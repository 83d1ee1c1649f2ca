/*
 * Handles the reply to an unfollow request: a code of 0 resets the author page's follow button
 * text and its followed flag, and a toast reports success or failure.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class FollowResultConsumer2(private val holder: AuthorDetailHolder) : Consumer<CommonResponse> {
    override fun accept(followModel: CommonResponse?) {
        if (followModel!!.code == 0) {
            holder.activity.followButton!!.text = "+ Follow"
            holder.activity.followed = false
            ToastUtils.info("Success")
        } else {
            ToastUtils.info("Failed")
        }
    }
}
