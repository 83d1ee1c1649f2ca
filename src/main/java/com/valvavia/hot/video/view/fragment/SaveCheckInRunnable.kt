/*
 * When run, passes the fragment's current check_in_reward to its saveCheckInData.
 */
package com.valvavia.hot.video.view.fragment

/**
 * 保存签到数据的Runnable
 */
internal class SaveCheckInRunnable(private val walletFragment: WalletFragment) : Runnable {
    override fun run() {
        walletFragment.saveCheckInData(walletFragment.check_in_reward)
    }
}
