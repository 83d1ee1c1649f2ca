/*
 * On a click, closes the given PopupWindow, stops the vertical Lottie animation and removes that
 * view from layout with GONE, then reports the click to the auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * PopupWindow关闭并隐藏LottieAnimationView的点击监听器
 */
internal class DismissAndHideClickListener(
    private val popupWindow: PopupWindow,
    private val verticalAnimationView: LottieAnimationView
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        popupWindow.dismiss()
        // Cancelling before hiding stops the animation from running on a view that is no longer
        // shown.
        verticalAnimationView.cancelAnimation()
        verticalAnimationView.setVisibility(View.GONE)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
