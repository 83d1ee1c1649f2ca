/*
 * When the popup closes, asks the product detail fragment to reset its window through resetWindow.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class ResetWindowDismissListener(private val fragment: ProductDetailFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.resetWindow()
    }

}
