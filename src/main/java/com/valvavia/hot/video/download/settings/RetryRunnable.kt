/*
 * Delayed task that calls refresh() again on the presenter that posted it.
 */
package com.valvavia.hot.video.download.settings

internal class RetryRunnable(private val presenter: DownloadSettingPresenter) : Runnable {
    override fun run() {
        presenter.refresh()
    }
}
