/*
 * Runs WalletFragment.restoreConfig whenever this Runnable is executed.
 */
package com.valvavia.hot.video.view.fragment

internal class WalletRestoreRunnable(private val walletFragment: WalletFragment) : Runnable {

    override fun run() {
        walletFragment.restoreConfig()
    }
}
