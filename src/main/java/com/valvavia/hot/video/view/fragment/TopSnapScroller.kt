/*
 * Smooth scroller that brings the target item to the top of a RecyclerView at a fixed pace per
 * pixel.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {


    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This returns milliseconds per pixel: at 480 dpi, 1/480 ms per pixel, so scrolling 1000
        // pixels takes about 2 ms.
        return 1F / displayMetrics.densityDpi
    }


}
