/*
 * Drives playback for the vertical paging video list. Attaching a page posts AutoPlayRunnable
 * after 150 ms, releasing a page pauses its player, and selecting a page starts its player and
 * preloads the next item's video URL. Holders of either adapter are handled, and holders of any
 * other type are ignored.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.PlayerLauncher
import com.valvavia.hot.video.view.VerticalPageListener
import com.valvavia.hot.video.view.adapter.VideoListAdapter
import com.valvavia.hot.video.view.adapter.VideoListAdapter2

class VideoPlayListener(val fragment: VideoListFragment) : VerticalPageListener {

    override fun onPageAttached() {
        fragment.recyclerView?.postDelayed(AutoPlayRunnable(this), 150L)
    }

    override fun onPageReleased(isResume: Boolean, position: Int) {
        var holderAt = fragment.recyclerView?.findViewHolderForAdapterPosition(position)
        if (holderAt is VideoListAdapter.VideoViewHolder) {
            holderAt.videoPlayer.onVideoPause()
        } else if (holderAt is VideoListAdapter2.VideoViewHolder) {
            holderAt.player.onVideoPause()
        }
    }

    override fun onPageSelected(position: Int, isNext: Boolean) {
        var holderAt = fragment.recyclerView?.findViewHolderForAdapterPosition(position)
        if (holderAt is VideoListAdapter.VideoViewHolder) {
            holderAt.videoPlayer.startPlayLogic()
        } else if (holderAt is VideoListAdapter2.VideoViewHolder) {
            holderAt.player.startPlayLogic()
        }
        // Flag 21 reads data21 and flag 22 reads data22; any other flag preloads nothing.
        if (fragment.flag == 21) {
            // At position 4, preloading happens only if the list has at least 6 items, so that
            // index 5 exists.
            if (fragment.data21.size > position + 1) {
                PlayerLauncher.getInstance().preload(App.instance, fragment.data21[position + 1].originPlayUrl, null)
            }
        }
        if (fragment.flag == 22) {
            if (fragment.data22.size > position + 1
                    // 过滤广告
                    && "ad" != (fragment.data22[position + 1]).type) {
                PlayerLauncher.getInstance().preload(App.instance, fragment.data22[position + 1].node.video_url, null)
            }
        }
    }
}
