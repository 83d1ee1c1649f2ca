/*
 * On each timed emission, points the fragment's scroller at the emitted position. It
 * smooth-scrolls the comment list only while that list still belongs to the item this consumer was
 * created for.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import io.reactivex.functions.Consumer

internal class LikedVideoScrollConsumer<T>(private val fragment: LikedVideoFragment,private val position:Int) :
    Consumer<Long> {
    override fun accept(t: Long?) {
        // The target is set even when the checks below return early.
        fragment.scroller!!.targetPosition = t!!.toInt()
        if (fragment.commentLayoutManager == null || fragment.commentList == null || fragment.currentCommentPosition != position) return
        try {
            fragment.commentLayoutManager!!.startSmoothScroll(fragment.scroller)
        } catch (e: Exception) {
            Log.e(LikedVideoFragment.TAG, "startScroll: ", e)
        }
    }

}
