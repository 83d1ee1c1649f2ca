/*
 * Page change listener that logs scroll progress and passes each selected page index to
 * MainActivity.logRedirect; changes in scroll state are ignored.
 */
package com.valvavia.hot.video

import android.util.Log
import androidx.viewpager.widget.ViewPager

class MainPageChangeListener(private val activity: MainActivity) :
    ViewPager.OnPageChangeListener {
    /**
     * Called many times during a single swipe, so it logs many lines.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        Log.d(
            MainActivity.logTag, "onPageScrolled: $position"
        )
    }

    override fun onPageSelected(position: Int) {
        Log.d(MainActivity.logTag, "onPageSelected: $position")
        activity.logRedirect(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
