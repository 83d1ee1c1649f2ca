/*
 * Has IntroductionFragment restore its window whenever the attached popup is dismissed.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class IntroductionDismissListener(private val fragment: IntroductionFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.resetWindow()
    }
}
