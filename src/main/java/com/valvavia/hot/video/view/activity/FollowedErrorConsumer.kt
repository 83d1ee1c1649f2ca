/*
 * When a followed-list request fails, clears the fragment's loading flag so scrolling can start a
 * new load, and stops the refresh spinner.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

class FollowedErrorConsumer(val fragment: FollowedFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        fragment.hasload = false
        fragment.swipe!!.isRefreshing = false
    }
}
