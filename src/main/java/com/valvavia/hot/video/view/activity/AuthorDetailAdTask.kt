/*
 * Sets the author screen's ad-disabled flag to true, then starts its Rx ad load.
 */
package com.valvavia.hot.video.view.activity

internal class AuthorDetailAdTask(private val activity: AuthorDetailActivity) : Runnable {
    override fun run() {
        activity.setAdDisabled(true)
        activity.loadAdWithRx("s")
    }
}
