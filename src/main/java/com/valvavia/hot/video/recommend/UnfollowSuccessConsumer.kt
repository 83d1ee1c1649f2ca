/*
 * On code 0, clears isFollowed and restores the + Follow label; any other code shows the failure
 * message. Unlike the follow handler, it reads code directly from a non-null reply.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

class UnfollowSuccessConsumer(private val listener: FollowClickListener) :
    Consumer<CommonResponse> {
    override fun accept(t: CommonResponse) {
        if (t.code == 0) {
            ToastUtils.Logger.showToast("Success")
            listener.holder.followButton.text = "+ Follow"
            listener.account.isFollowed = false
        } else {
            ToastUtils.Logger.showToast("Failed" + t.msg)
        }
    }
}
