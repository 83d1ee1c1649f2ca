/*
 * Restores the ProductActivity window when its popup closes by calling undimWindow.
 */
package com.valvavia.hot.video.view.activity

import android.widget.PopupWindow

class PopupDismissListener(private val activity: ProductActivity) : PopupWindow.OnDismissListener {


    override fun onDismiss() {
        activity.undimWindow()
    }

}
