/*
 * When the popup closes, this stops the fragment's Lottie animation, restores the window through
 * resetWindow and tells AdConfigManager that no ad is showing.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow
import com.valvavia.hot.video.utils.AdConfigManager

internal class ForYouPopupDismissListener2(private val fragment: ForYouFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.lottieAnimationView!!.cancelAnimation()
        fragment.resetWindow()
        AdConfigManager.getInstance().setAdShowing(false)
    }
}
