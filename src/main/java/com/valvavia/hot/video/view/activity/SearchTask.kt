/*
 * Runnable that starts the search screen's native ad load when it is posted.
 */
package com.valvavia.hot.video.view.activity

internal class SearchTask(private val activity: SearchActivity) : Runnable {
    override fun run() {
        activity.loadNativeAd()
    }
}
