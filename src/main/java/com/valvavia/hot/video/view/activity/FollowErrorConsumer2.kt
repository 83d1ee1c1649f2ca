/*
 * When the search follow request fails, this dismisses the dialog that SearchFollowClickListener
 * showed before the call.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal class FollowErrorConsumer2(private val outer: SearchFollowClickListener) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        outer.owner.activity.dismissDialog()
    }
}
