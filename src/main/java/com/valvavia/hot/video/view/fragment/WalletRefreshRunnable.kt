/*
 * Calls the fragment's refreshCheckIn each time the runnable runs.
 */
package com.valvavia.hot.video.view.fragment

internal class WalletRefreshRunnable(private val fragment: WalletFragment):Runnable{

    override fun run() {
        fragment.refreshCheckIn()
    }
}
