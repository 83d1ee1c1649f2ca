/*
 * Runnable that asks ForYouFragment to show a player based on a page position string.
 */
package com.valvavia.hot.video

import com.valvavia.hot.video.view.fragment.ForYouFragment

internal class ForYouPlayRunnable(
    private val pagePosition: String,
    private val forYouFragment: ForYouFragment
) : Runnable {
    override fun run() {
        // Only the exact string "2" plays index 0; any other value plays index 1.
        if (pagePosition == "2") forYouFragment.showPlay(0) else forYouFragment.showPlay(
            1
        )
    }
}
