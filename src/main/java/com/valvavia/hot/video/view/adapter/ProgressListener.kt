/*
 * Implements d_2 so that each progress update for one item is sent to PlayerAnalytics with the
 * item's source, progress and duration, and also drives two adapter rules: ending auto-play and
 * counting completed plays toward a pause ad.
 */
package com.valvavia.hot.video.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.PlayerAnalytics
import com.shuyu.gsyvideoplayer.c.d_2

internal class ProgressListener(
    private val adapter: VideoListAdapter2,
    private val item: ListDataBean.ItemListBean,
    private val holder: RecyclerView.ViewHolder
) : d_2 {

    override fun a(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
    ) {
        PlayerAnalytics.setCurrentSource(
            item.id,
            item.link,
            item.type,
            progress,
            duration,
            adapter.pageName
        )
        // Past 66 progress, with auto-play on and a play listener set, auto-play is switched off,
        // so onPlayPause fires once until isAutoPlay is set again.
        if (progress > 66 && adapter.isAutoPlay) {
            if (adapter.playListener != null) {
                adapter.isAutoPlay = false
                adapter.playListener?.onPlayPause()
            }
        }
        // In video mode, each report of exactly 100 counts one play. If getAdsPerPage returns 3,
        // the third count resets playNum to 0 and shows the pause ad.
        if (adapter.mode == VideoListAdapter2.ItemType.typeVideo && progress == 100) {
            item.playNum = item.playNum + 1
            if (item.playNum == AdConfigManager.getInstance().getAdsPerPage()) {
                item.playNum = 0
                adapter.showPauseAd(holder as VideoListAdapter2.VideoViewHolder)
            }
        }
    }
}
