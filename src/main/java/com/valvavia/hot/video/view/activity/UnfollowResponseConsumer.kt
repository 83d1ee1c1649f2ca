/*
 * Handles the cancelFollow response for a FollowClickListener. Code 0 logs success, sets the row's
 * button back to "+ Follow" and clears the followed flag on the RecModel at the listener's
 * position. That item is looked up again when the response arrives. Any other code logs the server
 * message.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class UnfollowResponseConsumer(private val clickListener: FollowClickListener) : Consumer<CommonResponse> {
    @Throws(Exception::class)
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.Logger.log("Success")
            (this.clickListener.holder as FollowedAdapter.AuthorViewHolder).followButton.text = "+ Follow"
            (this.clickListener.adapter.items[this.clickListener.position] as RecModel).setFollowed(false)
        } else {
            ToastUtils.Logger.log("Failed" + commonResponse.msg)
        }
    }
}
