/*
 * When the popup it listens to closes, calls resetWindow on WalletFragment.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

/**
 * 钱包弹窗关闭监听器，关闭后重置窗口状态
 */

internal class WalletDismissListener2(private val walletFragment: WalletFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        walletFragment.resetWindow()
    }
}
