/*
 * Popup dismiss callback that calls undimWindow on the held HomeActivity.
 */
package com.valvavia.hot.video.home

import android.widget.PopupWindow

internal class DismissListener(val activity: HomeActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.undimWindow()
    }
}
