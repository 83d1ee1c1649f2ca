/*
 * Preloads the next page of the video list once scrolling nears the end. The isLoading flag it
 * sets stops repeat requests on later scroll events.
 */
package com.valvavia.hot.video.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoListScrollListener(private val fragment: VideoListFragment, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastPosition: Int = layoutManager.findLastVisibleItemPosition()
        // With 20 items, a last visible position of 17 gives 20 <= 20, so loading starts.
        if (fragment.data21.size <= lastPosition + 3) {
            //加载more
            if (fragment.isLoading) {
                return
            }
            fragment.isLoading = true
            fragment.preloadNextPage()
        }
    }
}
