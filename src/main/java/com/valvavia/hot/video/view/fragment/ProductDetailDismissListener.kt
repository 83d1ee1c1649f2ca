/*
 * Calls the fragment's resetWindow each time the popup it is set on is dismissed.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class ProductDetailDismissListener(private val fragment: ProductDetailFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.resetWindow()
    }
}
