/*
 * Handles the follow reply. A code of 0 marks the shared account as followed, relabels the button
 * and shows a snackbar whose action is RxBusPostClickListener. Any other code, or a null reply,
 * shows a failure toast with the message.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

class FollowSuccessConsumer(private val listener: FollowClickListener) :
    Consumer<CommonResponse> {
    override fun accept(t: CommonResponse?) {
        if (t?.code == 0) {
            ToastUtils.Logger.showToast("Success")

            listener.holder.followButton.text = "Followed"

            listener.account.isFollowed = true
            try {
                val snackbar =
                    Snackbar.make(listener.holder.followButton, "More videos of the author ~", 0)
                snackbar.setAction("view", RxBusPostClickListener)
                snackbar.show()
            } catch (ex: java.lang.Exception) {
            }
        } else {
            ToastUtils.Logger.showToast("Failed" + t?.msg)
        }
    }
}
