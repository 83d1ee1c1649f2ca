/*
 * Consumes the follow endpoint's response for the author page. On code 0 it marks the author as
 * followed in the UI, offers a snackbar pointing to more of the author's videos, and shows a
 * success toast. Any other code only shows a failure toast.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

internal class PlayerHolder(val owner: AuthorDetailHolder) : Consumer<CommonResponse> {

    @Throws(Exception::class)
    override fun accept(response: CommonResponse) {
        // On success, the button text and the activity's followed flag change together. The next
        // click on AuthorDetailHolder then takes the unfollow path.
        if (response.code == 0) {
            val followView = owner.activity.followButton
            followView!!.text = "Followed"
            owner.activity.followed = true
            // Snackbar creation is wrapped so that a missing avatar view or an unusable parent
            // only logs. The success toast still shows afterwards.
            try {
                Snackbar.make(owner.activity.avatarView!!, "More videos of the author ~", Snackbar.LENGTH_LONG)
                        .setAction("View", CloseClickListener(this))
                        .show()
            } catch (e: Exception) {
                Log.e("author", "" + e.message)
            }

            ToastUtils.instance.showToast("Success")
        } else {
            val log = "Failed"
            ToastUtils.instance.showToast(log)
        }
    }
}
