/*
 * When the popup closes, this restores the fragment's window and cancels any running coin
 * animation.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class ForYouDismissListener(private val fragment: ForYouFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.resetWindow()
        fragment.popuCoinAnimation?.cancelAnimation()
    }
}
