/*
 * Shows the fragment's hand popup beside a video holder's avatar, if the popup exists.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.VideoListAdapter2

internal class HandPopupRunnable(private val fragment: ForYouFragment, private val anchorView: VideoListAdapter2.VideoViewHolder) : Runnable {

    override fun run() {
        fragment.handPopupWindow?.let {
            // Shifts 380 px left and up by the avatar's height, so the popup sits level with the
            // avatar instead of below it.
            it.showAsDropDown(anchorView.avatar, -380, -anchorView.avatar.height)
        }
    }
}
