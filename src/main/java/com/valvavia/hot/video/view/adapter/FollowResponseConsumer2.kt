/*
 * Consumes the unfollow response for a list row handled by FollowClickListener. On code 0 it shows
 * a success toast, switches the row's add button back to the follow icon, and clears the item's
 * isFollowed flag. It then shows a snackbar whose action is RxBusPostClickListener. Any other code
 * shows "Failed" joined to the server message.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

/**
 * Handles the response to unfollowing an author.
 */
internal class FollowResponseConsumer2(private val owner: FollowClickListener) : Consumer<CommonResponse> {

    @Throws(Exception::class)
    override fun accept(response: CommonResponse) {
        if (response.code == 0) {
            ToastUtils.instance.showToast("Success")
            val viewHolder1 = owner.viewHolder!!
            viewHolder1.addButton!!.setImageResource(R.drawable.follow_add)
            val author1 = owner.item!!.author
            // A null author is skipped silently, so the icon can change while the model's flag
            // stays as it was.
            author1?.isFollowed = false
            // Snackbar failures are swallowed, so the state change above stands either way.
            try {
                val snackbar = Snackbar.make(owner.viewHolder!!.addButton!!, "More videos of the author ~", Snackbar.LENGTH_LONG)
                snackbar.setAction("view", RxBusPostClickListener)
                snackbar.show()
            } catch (e: Exception) {
            }

        } else {
            val log = "Failed" + response.msg
            ToastUtils.instance.showToast(log)
        }
    }
}
