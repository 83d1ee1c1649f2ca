/*
 * When run, clears the main activity's exit-pending flag through setExitPending(false).
 */
package com.valvavia.hot.video

internal class MainRefreshTask(private val activity: MainActivity) : Runnable {

    override fun run() {
        activity.setExitPending(false)
    }
}
