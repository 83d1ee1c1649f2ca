/*
 * Rx error handler that stops the author screen's refresh spinner and clears its follow flag,
 * ignoring the throwable.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal class AuthorDetailErrorConsumer2(private val activity: AuthorDetailActivity) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.swipeRefresh!!.isRefreshing = false
        activity.followEnabled = false
    }
}
