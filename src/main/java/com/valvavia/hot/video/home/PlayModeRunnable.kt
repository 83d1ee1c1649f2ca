/*
 * Chooses the ForYouFragment's play mode from a mode string.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.view.fragment.ForYouFragment

/**
 * 播放模式设置任务
 */
internal class PlayModeRunnable(
    private val fragment: HomeFragment,
    private val mode: String,
    private val forYouFragment: ForYouFragment
) : Runnable {
    override fun run() {
        // Only an exact match with fragment.SHOW_FOLLOW_AUTHOR selects showPlay(0); every other
        // value selects showPlay(1).
        if (mode == fragment.SHOW_FOLLOW_AUTHOR) {
            forYouFragment.showPlay(0)
        } else {
            forYouFragment.showPlay(1)
        }
    }
}
