/*
 * On click, moves the fragment's videoList to the first item if the list exists. It then calls
 * refresh, which runs even when videoList is null.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 刷新按钮监听器
 * 滚动到顶部并刷新Liked Video页面
 */
internal class LikedVideoRefreshClickListener(private val likedVideoFragment: LikedVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (likedVideoFragment.videoList != null) {
            likedVideoFragment.videoList!!.scrollToPosition(0)
        }
        likedVideoFragment.refresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
