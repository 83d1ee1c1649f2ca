package com.valvavia.hot.video.view

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z

/**
 * Pages by snapping through `z` and reports page selection, attach and release to a
 * `VerticalPageListener`.
 */
class ViewPagerLayoutManager : LinearLayoutManager {

    /**
     * These getters let `ViewPagerChildAttachListener` read private state of this manager.
     */
    companion object {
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
    private var snapHelper: z? = null
    //Set once a page has been selected
    private var pageSelected = false
    //滑动监听
    private var pageListener: VerticalPageListener? = null
    /**
     * Holds the last dx or dy passed in. Its sign tells the attach listener which way a detached
     * page left.
     */
    private var scrollDelta = 0

    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout) {
        initSnapHelper()
    }

    private fun initSnapHelper() {
        snapHelper = z()
    }

    /**
     * Holds `this`, so every attach and detach event it receives is judged against this manager's
     * current state.
     */
    private val childAttachListener: ViewPagerChildAttachListener = ViewPagerChildAttachListener(this)


    override fun e(recycler: RecyclerView.o?, state: RecyclerView.s) {
        super.e(recycler, state)
    }
    /** Scroll state
     * SCROLL_STATE_IDLE = 0
     * SCROLL_STATE_DRAGGING = 1
     * SCROLL_STATE_SETTLING = 2
     */
    override fun i(state: Int) {
        when(state) {
            0 -> {
                // Never null here, because the constructor assigns it before any scroll state
                // arrives.
                val view = snapHelper!!.c(this)
                if (view != null) {
                    val position = m(view)
                    Log.d(logTag,"onScrollStateChanged:SCROLL_STATE_IDLE 0")
                    // Selection is reported only when a listener is set and `f()` returns 1, the
                    // same check used for attach events.
                    if (pageListener != null && f() == 1) {
                        Log.d(logTag,"onScrollStateChanged: onpageSelected")
                        pageSelected = true
                        pageListener!!.onPageSelected(position, position == k() - 1)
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

    /**
     * Horizontal and vertical deltas share one field, so the last scroll of either kind sets the
     * direction.
     */
    override fun a(dx: Int, recycler: RecyclerView.o?, state: RecyclerView.s?): Int {
        scrollDelta = dx
        Log.d(logTag,"scrollHorizontallyBy: dx" + dx)
        return super.a(dx, recycler, state)
    }

    override fun b(dy: Int, recycler: RecyclerView.o?, state: RecyclerView.s?): Int {
        scrollDelta = dy
        Log.d(logTag,"scrollVerticallyBy: dy:" + dy)
        return super.b(dy, recycler, state)
    }


    /**
     * Wires `z` and the child attach listener to the same view. Running this twice registers the
     * listener twice.
     */
    override fun b(view: RecyclerView?) {
        super.b(view)
        snapHelper!!.a(view)
        recyclerView = view
        recyclerView!!.a(childAttachListener)
    }


    fun setPageListener(listener: VerticalPageListener) {
        pageListener = listener
    }
}
