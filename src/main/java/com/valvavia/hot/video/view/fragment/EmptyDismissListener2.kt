/*
 * A popup dismiss listener that does nothing, shared as a single object.
 */
package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

internal object EmptyDismissListener2 : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
