/*
 * A ViewPager whose swipe paging is off by default.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    /**
     * While true, both touch methods return false, so the pager never drags and touches pass on.
     */
    private var noScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(event)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(event);
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    /**
     * Paging set from code with setCurrentItem still works while swiping is disabled.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)

    }
}
