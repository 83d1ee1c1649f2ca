/*
 * The unfollow counterpart of FollowResultConsumer. On code 0 it logs success, resets the owner's
 * button to "+ Follow" and marks the account as not followed. Otherwise it logs "Failed" with the
 * server message.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class UnfollowResultConsumer(private val owner: FollowClickListener2) : Consumer<CommonResponse> {
    @Throws(Exception::class)
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.Logger.log("Success")
            this.owner.holder.followButton.text = "+ Follow"
            this.owner.account.setFollowed(false)
        } else {
            ToastUtils.Logger.log("Failed" + commonResponse.msg)
        }
    }
}
