/*
 * A timer tick that decrements the shared one-element remainingTime array by one and splits it
 * into hours, minutes and seconds for CountdownRunnable.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.utils.DelayUtils
import java.util.TimerTask

internal class CountdownTimerTask(val fragment: WalletFragment, private val remainingTime: LongArray) : TimerTask() {

    override fun run() {
        remainingTime[0]--

        val hours = remainingTime[0] / 60 / 60 % 60
        val minutes = remainingTime[0] / 60 % 60
        val seconds = remainingTime[0] % 60
        DelayUtils.runOnUiThread(CountdownRunnable(this, hours, minutes, seconds))
    }
}
