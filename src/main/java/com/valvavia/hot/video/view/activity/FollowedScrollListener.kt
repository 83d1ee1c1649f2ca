/*
 * Pages the followed list. When scrolling settles with the last row visible, it asks the fragment
 * to load the next page. fragment.hasload guards against overlapping loads and is cleared by the
 * success and error consumers.
 */
package com.valvavia.hot.video.view.activity

import androidx.recyclerview.widget.RecyclerView

class FollowedScrollListener(val fragment: FollowedFragment) : RecyclerView.OnScrollListener() {
    private var lastVisiblePosition: Int = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (fragment.linearManager == null) {
            return
        }
        // Load the next page once the last item becomes visible
        lastVisiblePosition = fragment.linearManager!!.findLastVisibleItemPosition()
        // Example: with 10 rows and last visible index 9, 9 >= 9 starts a load. With empty data,
        // size - 1 is -1, so any position qualifies.
        if (lastVisiblePosition >= fragment.data.size - 1) {
            // No load starts while one is already running or while hasRecommend is set.
            if (fragment.hasload || fragment.hasRecommend) {
                return
            }
            // The flag is set before load() so a further scroll-state change cannot start a
            // duplicate request.
            fragment.hasload = true
            fragment.load()
        }
    }
}
