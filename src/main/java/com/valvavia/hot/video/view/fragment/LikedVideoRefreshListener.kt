/*
 * Forwards each swipe-to-refresh gesture on the liked-video list to the fragment's refresh method.
 */
package com.valvavia.hot.video.view.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class LikedVideoRefreshListener(private val fragment: LikedVideoFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.refresh()
    }

}
