/*
 * Stops the author screen's pull-to-refresh spinner; swipeRefresh must already be set.
 */
package com.valvavia.hot.video.view.activity

internal class AuthorDetailRefreshTask(private val activity: AuthorDetailActivity) : Runnable {
    override fun run() {
        activity.swipeRefresh!!.isRefreshing = false
    }
}
