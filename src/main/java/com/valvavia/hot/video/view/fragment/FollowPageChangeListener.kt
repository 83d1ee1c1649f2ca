/*
 * Logs the position on every page scroll and page selection of a ViewPager under
 * FollowTabFragment's tag. Scroll state changes are ignored.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log

import androidx.viewpager.widget.ViewPager

/**
 * Follow页面切换监听器
 * 只输出页面滑动与选中的日志
 */
class FollowPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        Log.d(FollowTabFragment.TAG, "onPageScrolled: $position")
    }

    override fun onPageSelected(position: Int) {

        Log.d(FollowTabFragment.TAG, "onPageSelected: $position")
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
