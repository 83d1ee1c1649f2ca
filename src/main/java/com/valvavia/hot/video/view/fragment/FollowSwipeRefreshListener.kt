/*
 * Pull-to-refresh listener that calls FollowFragment.refresh, whereas FollowLoadListener calls
 * load.
 */
package com.valvavia.hot.video.view.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class FollowSwipeRefreshListener(private val fragment: FollowFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refresh()
    }
}
