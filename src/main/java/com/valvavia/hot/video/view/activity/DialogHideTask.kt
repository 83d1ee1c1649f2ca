/*
 * Hides the player screen's dialog only when one exists and is showing.
 */
package com.valvavia.hot.video.view.activity

internal class DialogHideTask(private val activity: PlayerActivity) : Runnable {
    override fun run() {
        if (activity.getDialog()?.isShowing == true)
            activity.getDialog()?.hide()
    }
}
