/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal object NoOpDismissListener2 : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // no-op
    }
}
