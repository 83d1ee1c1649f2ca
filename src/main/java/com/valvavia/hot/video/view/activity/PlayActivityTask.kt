/*
 * Runnable that shows the play screen's guide popup when it is posted.
 */
package com.valvavia.hot.video.view.activity

internal class PlayActivityTask(private val activity: PlayActivity) : Runnable {
    override fun run() {
        activity.showGuidePopup()
    }
}
