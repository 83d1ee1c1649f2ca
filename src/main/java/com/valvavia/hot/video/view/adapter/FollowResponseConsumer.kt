/*
 * Handles the server's answer to a follow request made through a FollowClickListener. A code of
 * zero counts as success: it shows a toast, vibrates if enabled, and offers a snackbar in the
 * for-you mode. It also switches the follow button to the checked icon and marks the author as
 * followed. Any other code shows the server's message.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.ItemType
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer

internal class FollowResponseConsumer(private val owner: FollowClickListener) :
    Consumer<CommonResponse> {


    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            ToastUtils.showMessage("Success")
            if (FeatureSwitch.isEnabled("sfgw2")) {
                owner.fragment.vibrateAndReport("sfgw2")
            }
            if (owner.fragment.mode == ItemType.forYouType()) {
                try {
                    // A missing ad container throws here and the catch below swallows it, so only
                    // the snackbar is skipped and the rest of the success path still runs.
                    val snackbar =
                        Snackbar.make(
                            AdConfigManager.getInstance()
                                .adContainer?: throw java.lang.NullPointerException(),
                            "More videos of the author ~",
                            Snackbar.LENGTH_LONG
                        )
                    // The snackbar action reuses SnackbarActionListener, which posts an RxBus
                    // event.
                    snackbar.setAction("view", SnackbarActionListener)
                    snackbar.show()
                } catch (e: Exception) {
                    // the hint is optional, failures to show it are ignored
                }
            }
            owner.viewHolder.addButton.setImageResource(R.drawable.checked)
            if (owner.item.author != null) {
                owner.item.author.isFollowed = true
            }
        } else {
            ToastUtils.showMessage("Failed" + commonResponse.msg)
        }
    }


}
