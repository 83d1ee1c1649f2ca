/*
 * Turns a swipe-to-refresh gesture into FollowedFragment.refresh, which resets paging and reloads
 * the first page.
 */
package com.valvavia.hot.video.view.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(private val fragment: FollowedFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refresh()
    }
}
