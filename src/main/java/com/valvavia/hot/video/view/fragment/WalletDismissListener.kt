/*
 * When the wallet popup closes, this asks WalletFragment to reset its window.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class WalletDismissListener(private val fragment: WalletFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.resetWindow()
    }
}
