/*
 * Wraps the wallet fragment's ad loading so it can be passed wherever a Runnable is taken.
 */
package com.valvavia.hot.video.view.fragment

internal class LoadAdRunnable(private val fragment: WalletFragment) : Runnable {
    override fun run() {
        fragment.loadAd()
    }
}
