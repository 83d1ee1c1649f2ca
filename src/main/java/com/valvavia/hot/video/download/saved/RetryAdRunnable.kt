/*
 * Posted with a delay to call the presenter's loadAd once more.
 */
package com.valvavia.hot.video.download.saved

class RetryAdRunnable(private val presenter: DownloadPresenter2) : Runnable {
    override fun run() {
        presenter.loadAd()
    }

}
