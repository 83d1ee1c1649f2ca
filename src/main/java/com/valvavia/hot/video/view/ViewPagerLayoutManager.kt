/*
 * Extends LinearLayoutManager with page callbacks. Scroll calls record the latest step, the attach
 * listener reads it on detach, and the idle scroll state reports the snapped page. Attaching to a
 * RecyclerView wires the snap helper and the attach listener. The listener field is read at event
 * time, so setPageListener works before or after attach, and no callbacks fire until it is set.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Pages by snapping through `PagerSnapHelper` and reports page selection, attach and release to a
 * `VerticalPageListener`.
 */
class ViewPagerLayoutManager : LinearLayoutManager {

    companion object {
        /**
         * Shared by every instance, and by ViewPagerChildAttachListener for its log lines.
         */
        private var logTag = ViewPagerLayoutManager::class.java.simpleName

        fun getLogTag(): String{
            return logTag
        }
        fun getScrollDelta(manager: ViewPagerLayoutManager): Int {
            return manager.scrollDelta
        }

        fun getPageListener(manager: ViewPagerLayoutManager): VerticalPageListener? {
            return manager.pageListener
        }
    }
    private var recyclerView: RecyclerView? = null
    private var snapHelper: PagerSnapHelper? = null
    //Set once a page has been selected
    private var pageSelected = false
    //滑动监听
    private var pageListener: VerticalPageListener? = null
    /**
     * Holds only the dy or dx of the most recent scroll step, not a running total; its sign picks
     * the release direction.
     */
    private var scrollDelta = 0

    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout) {
        initSnapHelper()
    }

    private fun initSnapHelper() {
        snapHelper = PagerSnapHelper()
    }

    /**
     * One listener per manager, given this manager so it can read the private delta and page
     * listener.
     */
    private val childAttachListener: ViewPagerChildAttachListener = ViewPagerChildAttachListener(this)


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }
    /** Scroll state
     * SCROLL_STATE_IDLE = 0
     * SCROLL_STATE_DRAGGING = 1
     * SCROLL_STATE_SETTLING = 2
     */
    override fun onScrollStateChanged(state: Int) {
        when(state) {
            0 -> {
                // findSnapView returns null when there is nothing to snap to, and then no
                // selection is reported.
                val view = snapHelper!!.findSnapView(this)
                if (view != null) {
                    val position = getPosition(view)
                    Log.d(logTag,"onScrollStateChanged:SCROLL_STATE_IDLE 0")
                    // Selection is reported only when a listener is set and `getChildCount()` returns 1, the
                    // same check used for attach events.
                    if (pageListener != null && childCount == 1) {
                        Log.d(logTag,"onScrollStateChanged: onpageSelected")
                        pageSelected = true
                        // isBottom is true only for the last adapter item: with 10 items, position
                        // 9 reports true.
                        pageListener!!.onPageSelected(position, position == itemCount - 1)
                    }
                }
            }
            1 -> {
                Log.d(logTag,"onScrollStateChanged: SCROLL_STATE_DRAGGING 1")
            }
            2 -> {
                Log.d(logTag,"onScrollStateChanged:SCROLL_STATE_SETTLING 2")
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Stored before delegating, so it records the requested step even if super scrolls a
        // shorter distance.
        scrollDelta = dx
        Log.d(logTag,"scrollHorizontallyBy: dx" + dx)
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrollDelta = dy
        Log.d(logTag,"scrollVerticallyBy: dy:" + dy)
        return super.scrollVerticallyBy(dy, recycler, state)
    }


    /**
     * Wires `PagerSnapHelper` and the child attach listener to the same view. Running this twice registers the
     * listener twice.
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Installs pager snapping; the snap helper is created in the constructor, so it is
        // non-null here.
        snapHelper!!.attachToRecyclerView(view)
        recyclerView = view
        recyclerView!!.addOnChildAttachStateChangeListener(childAttachListener)
    }


    /**
     * Replaces any earlier listener, and the next event uses the new one.
     */
    fun setPageListener(listener: VerticalPageListener) {
        pageListener = listener
    }
}
