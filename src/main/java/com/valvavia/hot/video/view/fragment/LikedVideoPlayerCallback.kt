/*
 * Forwards VideoListAdapter2 player events to LikedVideoFragment. Binding a video stores the
 * player, marks the position current and calls HomeActivity.onRateTrigger. Blocked items request a
 * watch reward and likes advance the coin view; start, pause and selection do nothing.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.adapter.VideoListAdapter2

class LikedVideoPlayerCallback(private val fragment: LikedVideoFragment):VideoListAdapter2.PlayListener {
    override fun onVideoBound(gsyVideoPlayer: SampleCoverVideo, position: Int) {
        fragment.videoPlayer = gsyVideoPlayer
        fragment.setCurrentPlay(position)
        // A null activity passes the cast and skips the call, but any activity other than
        // HomeActivity makes the cast throw.
        with(fragment.activity as HomeActivity?) {
            this?.onRateTrigger(position)
        }
    }

    override fun onPlayStart() {

    }

    override fun onPlayPause() {

    }

    override fun onItemSelected(position: Int) {
    }

    override fun onItemBlocked(position: Int) {
        fragment.requestWatchReward(position)
    }

    override fun onItemLiked(position: Int) {
        // Progress advances only when ids.add reports the position as added.
        if (fragment!!.ids.add(position)) fragment!!.coinView!!.advanceProgress()
    }

}
