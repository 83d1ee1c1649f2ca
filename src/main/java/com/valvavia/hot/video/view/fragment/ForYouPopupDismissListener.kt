/*
 * Calls the fragment's playCurrentPosition with fixed arguments each time the popup this listener
 * is attached to is dismissed.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal class ForYouPopupDismissListener(private val fragment: ForYouFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.playCurrentPosition(11, -1)
    }
}
