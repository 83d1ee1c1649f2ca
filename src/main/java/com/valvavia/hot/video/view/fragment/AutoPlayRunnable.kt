/*
 * Starts playback of the video cell at the fragment's current position. VideoPlayListener posts it
 * after a delay, and it accepts holders from either adapter.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.VideoListAdapter
import com.valvavia.hot.video.view.adapter.VideoListAdapter2

internal class AutoPlayRunnable(private val listener: VideoPlayListener) : Runnable {
    override fun run() {
        // When no holder is laid out at that position the lookup gives null, so neither branch
        // runs and nothing plays.
        var holderAt = listener.fragment.recyclerView?.findViewHolderForAdapterPosition(listener.fragment.position)
        if (holderAt is VideoListAdapter.VideoViewHolder) {
            holderAt.videoPlayer.startPlayLogic()
        } else if (holderAt is VideoListAdapter2.VideoViewHolder) {
            holderAt.player.startPlayLogic()
        }
    }
}
