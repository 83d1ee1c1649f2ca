/*
 * Shared dismiss listener for popups that need no action when they close.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal object EmptyDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {

    }

}
