/*
 * On every layout pass, sets the MediaView's width to its current width and its height to width /
 * 1.91, so 382 px wide gives 200 px tall.
 */
package com.valvavia.hot.video.utils

import android.view.ViewTreeObserver
import com.facebook.ads.MediaView

internal class MediaLayoutListener(private val mediaView: MediaView?) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val layoutParams = mediaView!!.layoutParams
        layoutParams.width = mediaView.width
        val layoutParams2 = mediaView.layoutParams
        layoutParams2.height = (mediaView.width / 1.91f).toInt()
    }
}
