/*
 * Turns RecyclerView child attach and detach events into VerticalPageListener calls. It reads the
 * layout manager's listener and last scroll delta through the manager's companion accessors. An
 * attach is forwarded only when exactly one child is laid out. A detach reports onPageReleased
 * with the detached view's position and a direction taken from the sign of the last scroll step.
 */
package com.valvavia.hot.video.view

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.view.ViewPagerLayoutManager.Companion.getLogTag
import com.valvavia.hot.video.view.ViewPagerLayoutManager.Companion.getPageListener
import com.valvavia.hot.video.view.ViewPagerLayoutManager.Companion.getScrollDelta

class ViewPagerChildAttachListener(private val manager: ViewPagerLayoutManager) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        Log.d(getLogTag(),"onChildViewAttachedToWindow: ")
        // Attach is reported only when `getChildCount()` returns 1, matching the selection check in the layout
        // manager.
        if (getPageListener(manager) != null && manager.childCount == 1) {
            getPageListener(manager)?.onPageAttached()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        Log.d(getLogTag(),"onChildViewDetachedFromWindow: ")
        // The delta comes from the latest scrollVerticallyBy or scrollHorizontallyBy call. Zero or
        // positive counts as moving to the next page, so a detach before any scroll (delta 0) is
        // also reported as next.
        if (getScrollDelta(manager) >= 0) {
            Log.d(getLogTag(),"onChildViewDetachedFromWindow: mdrift:" + getScrollDelta(manager))
            if (getPageListener(manager) != null) {
                Log.d(getLogTag(),"onChildViewDetachedFromWindow: onPageReleased")
                getPageListener(manager)?.onPageReleased(
                    true,
                    manager.getPosition(view)
                )

            }
        } else {
            Log.d(getLogTag(),"onChildViewDetachedFromWindow:  mdrift<0")
            Log.d(getLogTag(),"onChildViewDetachedFromWindow: onPageReleased")
            if (getPageListener(manager) != null) {
                getPageListener(manager)?.
                onPageReleased(
                    false,
                    manager.getPosition(view)
                )
            }
        }
    }

}
