/*
 * Handles the server reply to a follow request for the row that a FollowClickListener holds. Code
 * 0 turns the row's button into "Followed" and sets the RecModel's followed flag, while any other
 * code toasts the server message.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

@Suppress("UNCHECKED_CAST")
internal class FollowResponseConsumer(private val owner: FollowClickListener) :
    Consumer<CommonResponse> {
    override fun accept(commonResponse: CommonResponse) {
        val response: CommonResponse = commonResponse
        // The casts need the owner's holder to be an AuthorViewHolder and the item at its position
        // to be a RecModel, or they throw ClassCastException.
        if (response.code == 0) {
            ToastUtils.Logger.toast("Success")
            (owner.holder as FollowedAdapter.AuthorViewHolder).followButton.text = "Followed"
            (owner.adapter.items[owner.position] as RecModel).followed = true
        } else {
            ToastUtils.Logger.toast("Failed" + response.msg)
        }
    }
}
