/*
 * RecyclerView smooth scroller whose per-pixel speed scales inversely with screen density, and
 * which aligns the target view's top with the list's top when scrolling vertically.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class DensityScaledSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * 每像素滚动耗时为 1/densityDpi 毫秒
     */
    protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 1.0f / displayMetrics.densityDpi
    }

    /**
     * 返回 -1：对齐到起始位置
     */
    protected override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
