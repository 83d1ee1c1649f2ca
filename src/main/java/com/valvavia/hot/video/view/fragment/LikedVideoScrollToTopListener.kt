/*
 * On click, jumps the fragment's videoList straight to position 0 if the list exists, without
 * smooth scrolling, and always reports the click to the auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * ScrollToTop功能监听器
 * 处理Liked Video页面滚动到顶部
 */
internal class LikedVideoScrollToTopListener(private val likedVideoFragment: LikedVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (likedVideoFragment.videoList != null) {
            likedVideoFragment.videoList!!.scrollToPosition(0)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
