/*
 * Drives the follow list's scroll behaviour. onScrolled triggers a one-time preload on the first
 * scroll event, and shows the up view while scrolling up through a non-empty list, hiding it
 * otherwise. onScrollStateChanged loads the next page when the last visible item is within three
 * of the end. The fragment flags firstPreload, isPreload and hasload keep each request from
 * repeating until the fragment clears them.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FollowScrollListener(private val fragment: FollowFragment) : RecyclerView.OnScrollListener() {


    /**
     * Positions cached from the most recent scroll-state change or preload.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0
    private var preloadPosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.d(FollowFragment.TAG, "onScrolled: $dy")

        if (fragment.firstPreload) {
            fragment.firstPreload = false
            preloadVisibleItems()
        }

        // Only an upward scroll (negative dy) with data present shows the up view and returns
        // early; every other case falls through and hides it.
        if (dy < 0) {
            if ((fragment.data ?: throw NullPointerException()).size > 0) {
                val up: View = fragment.up ?: throw NullPointerException()
                if (up.visibility == View.INVISIBLE) {
                    up.visibility = View.VISIBLE
                }
                return
            }
        }
        val up: View = fragment.up ?: throw NullPointerException()
        if (up.visibility == View.VISIBLE) {
            up.visibility = View.INVISIBLE
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Log.d(FollowFragment.TAG, "onScrollStateChanged: ")
        // Skips all work while linearManager is null.
        if (null != fragment.linearManager) {
            firstVisiblePosition = fragment.linearManager?.findFirstVisibleItemPosition() ?: throw NullPointerException()
            lastVisiblePosition = fragment.linearManager?.findLastVisibleItemPosition() ?: throw NullPointerException()

            // E.g. with 20 items, reaching position 17 calls load when hasData is true; hasload
            // then blocks further loads.
            if (lastVisiblePosition >= (fragment.data ?: throw NullPointerException()).size - 3 && fragment.hasData) {
                if (fragment.hasload) {
                    return
                }
                fragment.hasload = true
                fragment.load()
            }
        }
    }

    private fun preloadVisibleItems() {
        preloadPosition = fragment.linearManager?.findFirstCompletelyVisibleItemPosition() ?: throw NullPointerException()
        lastVisiblePosition = fragment.linearManager?.findLastVisibleItemPosition() ?: throw NullPointerException()

        // -1 means no item is fully visible, so the preload starts from the last visible position
        // instead.
        if (preloadPosition == -1) {
            preloadPosition = lastVisiblePosition
        }

        if (!fragment.isPreload) {
            fragment.isPreload = true
            fragment.preload(fragment.data ?: throw NullPointerException(), preloadPosition)
        }
    }
}
