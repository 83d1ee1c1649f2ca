/*
 * Layout callback that resizes the MediaView's layout params from its measured width on every
 * global layout pass.
 */
package com.valvavia.hot.video.download.settings

import android.view.ViewTreeObserver
import com.facebook.ads.MediaView

internal class AdAspectLayoutListener(private val mediaView: MediaView?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    // Keeps the media view at a 1.91:1 width-to-height ratio.
    override fun onGlobalLayout() {
        val width2 = mediaView!!.layoutParams
        width2.width = mediaView.width
        val height2 = mediaView.layoutParams
        // Example: a view 382 px wide gets a height of 200 px, and toInt() truncates any fraction.
        height2.height = (mediaView.width / 1.91f).toInt()
    }
}
