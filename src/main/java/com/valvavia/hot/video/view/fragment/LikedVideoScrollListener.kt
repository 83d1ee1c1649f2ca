/*
 * Watches LikedVideoFragment's RecyclerView. Each scroll clears firstPreload and shows the up
 * button while moving upward over non-empty data, hiding it otherwise. Each scroll-state change
 * starts load when the last visible item is near the end of data. The hasload flag stops
 * overlapping loads.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 滑动监听器
 * 监听LikedVideoFragment的RecyclerView滑动，处理滚动到顶部按钮显示和无限滚动加载
 */
class LikedVideoScrollListener(private val likedVideoFragment: LikedVideoFragment) : RecyclerView.OnScrollListener() {
    /**
     * Stores the result of findLastVisibleItemPosition from the latest scroll-state change.
     */
    private var firstVisiblePosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.d(LikedVideoFragment.TAG, "onScrolled: $dy")
        if (likedVideoFragment.firstPreload) {
            likedVideoFragment.firstPreload = false
        }

        // A dy below 0 means upward scrolling. A dy of 0 falls into the else branch and hides the
        // button.
        if (dy < 0 && likedVideoFragment.data!!.size > 0) {//往上拉
            //显示Scroll to top按钮
            if (likedVideoFragment.up!!.visibility == View.INVISIBLE) {
                likedVideoFragment.up!!.visibility = View.VISIBLE
            }

        } else {
            if (likedVideoFragment.up!!.visibility == View.VISIBLE) {
                likedVideoFragment.up!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Log.d(LikedVideoFragment.TAG, "onScrollStateChanged: ")
        //下面是加载更多的逻辑。。。
        if (likedVideoFragment.linearManager != null) {
            firstVisiblePosition = likedVideoFragment.linearManager!!.findLastVisibleItemPosition()
            // With 20 items, a last visible position of 17 or higher starts a load, since 17 >= 20
            // - 3.
            if (firstVisiblePosition >= likedVideoFragment.data!!.size - 3) {
                //情况1：已经在请求中
                //情况2：没数据了，就不去加载更多了
                if (likedVideoFragment.hasload || likedVideoFragment.isNodata) return
                likedVideoFragment.hasload = true
                likedVideoFragment.load()
            }
        }
    }
}
