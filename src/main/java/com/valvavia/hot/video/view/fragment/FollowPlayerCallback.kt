/*
 * Passes the follow feed's adapter events to FollowFragment. A newly bound player becomes the
 * fragment's current one, a blocked item requests a watch reward, and a like advances the coin
 * view.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.adapter.VideoListAdapter2

class FollowPlayerCallback(private val fragment: FollowFragment) : VideoListAdapter2.PlayListener {

    override fun onPlayStart() {

    }

    override fun onVideoBound(gsyVideoPlayer: SampleCoverVideo, pos: Int) {
        fragment.videoPlayer = gsyVideoPlayer
        fragment.setCurrentPlay(pos)
        (fragment.activity as? HomeActivity)?.onRateTrigger(pos)
    }

    override fun onItemSelected(position: Int) {

    }

    override fun onPlayPause() {
    }

    override fun onItemBlocked(position: Int) {
        fragment.requestWatchReward(position)
    }

    override fun onItemLiked(position: Int) {
        // Progress advances only when ids.add reports the position as newly added.
        if (fragment.ids.add(position)) {
            fragment.coinView!!.advanceProgress()
        }
    }

}
