/*
 * Handles the follow response for a SearchFollowClickListener on the search screen. On code 0 it
 * logs success, relabels the row's follow button and shows a Snackbar whose action is handled by
 * SnackbarActionListener. Any other code logs a failure.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.ToastUtils
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

internal class SearchFollowResultConsumer(val owner: SearchFollowClickListener) : Consumer<CommonResponse> {
    @Throws(Exception::class)
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.Logger.log("Success")
            (this.owner.holder as SearchActivity.FollowViewHolder).follow.text = "Followed"
            // Snackbar errors are swallowed so the dialog below still closes.
            try {
                val rootContainer = this.owner.owner.activity.list
                if (rootContainer != null) {
                    // The Snackbar is anchored to the root view of the activity's list and is
                    // skipped when that list is null.
                    val make: Snackbar = Snackbar.make(rootContainer.rootView, "More videos of the author ~", 0)
                    make.setAction("view", SnackbarActionListener(this))
                    make.show()
                }
            } catch (e: Exception) {
            }
        } else {
            ToastUtils.Logger.log("Failed")
        }
        // The loading dialog closes whether the follow succeeded or failed.
        this.owner.owner.activity.dismissDialog()
    }
}
