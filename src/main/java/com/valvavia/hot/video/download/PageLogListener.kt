/*
 * Logs the page index under DownloadTabFragment's tag on every scroll callback and on each
 * selection. onPageScrolled fires repeatedly during a swipe, and scroll state changes are ignored.
 */
package com.valvavia.hot.video.download

import android.util.Log
import androidx.viewpager.widget.ViewPager

class PageLogListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(index: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Log.d(DownloadTabFragment.TAG,"onPageScrolled: "+index)
    }

    override fun onPageSelected(index: Int) {
        Log.d(DownloadTabFragment.TAG,"onPageSelected: "+index)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
