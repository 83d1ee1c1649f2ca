/*
 * Deferred step that scrolls the holder's layout manager so the given position sits at offset 0,
 * then logs that the swipe guide finished.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import com.valvavia.hot.video.view.adapter.VerticalViewHolder

internal class SwipeGuideRunnable(
    private val host: VerticalViewHolder,
    private val position: Int
) : Runnable {

    override fun run() {
        host.layoutManager?.scrollToPositionWithOffset(position, 0)
        Log.d(ForYouFragment.TAG, "showSwipeGuide: finish")
    }
}
