/*
 * Handles the follow response on AuthorDetailActivity. Code 0 sets the button to Followed, offers
 * a snackbar whose action closes the activity, and clears the button's click listener so it cannot
 * follow again. Any other code only logs. The dialog is dismissed in both cases.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

internal class FollowResponseConsumer2<T>(internal val activity: AuthorDetailActivity)
    : Consumer<CommonResponse> {
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.log("Success")
            activity.followButton!!.text = "Followed"
            // A missing avatar view only skips the snackbar
            try {
                Snackbar.make(activity.avatarView!!.rootView, "More videos of the author ~", Snackbar.LENGTH_LONG)
                    .setAction("view", CloseActivityClickListener(this))
                    .show()
            } catch (ignored: Exception) {
            }
            activity.followButton!!.setOnClickListener(null)
        } else {
            ToastUtils.log("Failed")
        }
        activity.dismissDialog()
    }
}
