/*
 * Bridges the list adapter's play listener to the outer VerticalListAdapter's listener. Item
 * selection, play start and play pause are forwarded to onTabSelected, onPageChanged and
 * onLoadMore, and the other callbacks do nothing. When no listener is set, nothing is forwarded.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.view.SampleCoverVideo

class PlayerCallback(private val holder: VerticalListAdapter) : VideoListAdapter2.PlayListener {
    override fun onVideoBound(gsyVideoPlayer: SampleCoverVideo, position: Int) {
        // no need
    }

    override fun onItemSelected(position: Int) {
        holder.listener?.onTabSelected(position)
    }

    override fun onItemLiked(position: Int) {
        // no need
    }

    override fun onItemBlocked(position: Int) {
        // no need
    }

    override fun onPlayStart() {
        holder.listener?.onPageChanged()
    }

    override fun onPlayPause() {
        holder.listener?.onLoadMore()
    }
}
