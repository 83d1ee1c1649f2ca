/*
 * Popup dismiss listener for callers that need no action on dismissal.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal object NoOpDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {

    }

}
