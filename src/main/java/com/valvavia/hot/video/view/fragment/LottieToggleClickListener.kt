/*
 * Moves a two-stage Lottie sequence forward on each click. While the horizontal view is visible,
 * it is replaced by the vertical view, which starts playing. On the next click, the vertical view
 * is stopped and hidden, and the PopupWindow is dismissed.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * LottieAnimationView状态切换的点击监听器
 *
 * 点击时根据当前状态进行切换：
 * - 如果水平动画可见，切换到垂直动画
 * - 如果垂直动画可见，隐藏并关闭PopupWindow
 */
internal class LottieToggleClickListener(
    private val horizontalAnimationView: LottieAnimationView,
    private val verticalAnimationView: LottieAnimationView,
    private val popupWindow: PopupWindow
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (horizontalAnimationView.getVisibility() == View.VISIBLE) {
            horizontalAnimationView.cancelAnimation()
            horizontalAnimationView.setVisibility(View.GONE)
            verticalAnimationView.setVisibility(View.VISIBLE)
            verticalAnimationView.playAnimation()
        } else if (verticalAnimationView.getVisibility() == View.VISIBLE) {
            verticalAnimationView.cancelAnimation()
            verticalAnimationView.setVisibility(View.GONE)
            popupWindow.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
