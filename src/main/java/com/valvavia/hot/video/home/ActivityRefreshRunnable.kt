/*
 * Clears the home activity's exit-pending flag by calling setExitPending(false) whenever run.
 */
package com.valvavia.hot.video.home

internal class ActivityRefreshRunnable(private val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.setExitPending(false)
    }
}
