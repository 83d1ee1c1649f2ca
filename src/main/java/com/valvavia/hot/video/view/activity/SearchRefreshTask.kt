package com.valvavia.hot.video.view.activity

/**
 * Sets the refreshing state before searching, so the spinner is already showing while the search
 * runs.
 */
internal class SearchRefreshTask(private val activity: SearchActivity) : Runnable {
    override fun run() {
        activity.setRefreshing(true)
        activity.search()
    }
}
