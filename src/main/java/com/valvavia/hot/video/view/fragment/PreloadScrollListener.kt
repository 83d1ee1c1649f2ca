/*
 * Starts loading VideoListFragment's next page once scrolling brings the last visible item within
 * three of the end of data21.
 */
package com.valvavia.hot.video.view.fragment

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.view.ViewPagerLayoutManager

/**
 * Preload 预加载滚动监听
 * 作用域：VideoListFragment视频列表的预加载逻辑
 */
class PreloadScrollListener(
    private val videoListFragment: VideoListFragment,
    private val layoutManager: ViewPagerLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentPos = layoutManager.findLastVisibleItemPosition()
        // 剩余3条时预加载
        if (videoListFragment.data21.size <= currentPos + 3) {
            if (videoListFragment.isLoading) return
            videoListFragment.isLoading = true
            videoListFragment.preloadNextPage()
        }
    }
}
