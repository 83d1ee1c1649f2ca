/*
 * When a popup is dismissed, asks the WalletFragment to restore its window through resetWindow.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class WalletResetDismissListener(private val fragment: WalletFragment) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.resetWindow()
    }
}
