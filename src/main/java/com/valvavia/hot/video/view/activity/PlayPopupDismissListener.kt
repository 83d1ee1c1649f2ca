/*
 * On dismiss the window's alpha goes back to full and FLAG_DIM_BEHIND is added again; the changed
 * attributes only take effect once assigned back to the window.
 */
package com.valvavia.hot.video.view.activity

import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Restores the play screen's window, dimmed to 30% while the guide popup shows, when the popup
 * closes.
 */
internal class PlayPopupDismissListener(private val activity: PlayActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val lp = activity.window.attributes
        lp.alpha = 1f
        activity.window.attributes = lp
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
