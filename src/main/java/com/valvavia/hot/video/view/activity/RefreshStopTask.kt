/*
 * Stops the author screen's refresh spinner after the Instagram loader finishes.
 */
package com.valvavia.hot.video.view.activity

internal class RefreshStopTask(private val owner: InstagramProfileLoader) : Runnable {
    override fun run() {
        owner.activity.swipeRefresh!!.isRefreshing = false
    }
}
