/*
 * Runnable that starts the author screen's ad load when it is posted.
 */
package com.valvavia.hot.video.view.activity

internal class AuthorDetailTask(private val activity: AuthorDetailActivity) : Runnable {
    override fun run() {
        activity.loadAds()
    }
}
