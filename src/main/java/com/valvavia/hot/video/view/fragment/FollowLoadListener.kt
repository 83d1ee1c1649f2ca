/*
 * Pull-to-refresh listener that tells FollowFragment to load, calling load rather than refresh.
 */
package com.valvavia.hot.video.view.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class FollowLoadListener(private val fragment: FollowFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.load()
    }
}
