/*
 * On click, swaps one Lottie animation for another. The horizontal view is stopped and removed
 * from layout, and the vertical view is shown and started. The click is then reported to the
 * auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * LottieAnimationView切换的点击监听器
 */
internal class LottieSwitchClickListener(
    private val horizontalAnimationView: LottieAnimationView,
    private val verticalAnimationView: LottieAnimationView
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        horizontalAnimationView.cancelAnimation()
        horizontalAnimationView.setVisibility(View.GONE)
        verticalAnimationView.setVisibility(View.VISIBLE)
        verticalAnimationView.playAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
