/*
 * Restores full window opacity through undimWindow each time the attached popup closes.
 */
package com.valvavia.hot.video

import android.widget.PopupWindow

internal class PopupDismissListener(private val activity: MainActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.undimWindow()
    }
}
