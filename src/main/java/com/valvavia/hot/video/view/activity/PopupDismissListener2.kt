/*
 * Calls the product page's undimWindow whenever the popup this listener is attached to is
 * dismissed.
 */
package com.valvavia.hot.video.view.activity

import android.widget.PopupWindow

internal class PopupDismissListener2(private val activity: ProductActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.undimWindow()
    }
}
