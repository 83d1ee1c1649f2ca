package com.valvavia.hot.video.view.fragment

import android.view.View

import com.hwangjr.rxbus.RxBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * ShowDrawLayout点击监听器
 * 通过RxBus通知展开抽屉
 */
internal val ShowDrawLayoutClickListener = View.OnClickListener {
    // One shared listener object: each click posts "s" with the "SHOW_DRAW_LAYOUT" tag on RxBus,
    // then reports the click to auto-track.
    RxBus.get().post("SHOW_DRAW_LAYOUT", "s")
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}
