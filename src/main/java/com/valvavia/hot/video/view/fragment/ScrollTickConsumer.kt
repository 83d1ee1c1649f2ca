/*
 * Smooth-scrolls the follow page's comment list to each tick value from an Rx Long stream. It
 * scrolls only while the fragment's current comment position equals this consumer's position.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import io.reactivex.functions.Consumer

internal class ScrollTickConsumer<T>(private val fragment: FollowFragment, val position: Int) : Consumer<Long> {

    override fun accept(p0: Long?) {
        fragment.scroller.targetPosition = p0!!.toInt()
        fragment.commentLayoutManager?.apply {
            if (fragment.commentList != null) {
                if (fragment.currentCommentPosition == position) {
                    // Errors from startSmoothScroll are logged and not rethrown, so the stream
                    // keeps ticking.
                    try {
                        startSmoothScroll(fragment.scroller)
                    } catch (e: Exception) {
                        Log.e(FollowFragment.TAG, "startScroll: ", e)
                    }
                }
            }
        }
    }

}
