/*
 * When a popup is dismissed, restores the WalletFragment's window and stops its animation if one
 * is set.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class WalletWindowDismissListener(private val fragment: WalletFragment) :
    PopupWindow.OnDismissListener {


    override fun onDismiss() {
        fragment.resetWindow()
        fragment.animation?.cancelAnimation()
    }
}
