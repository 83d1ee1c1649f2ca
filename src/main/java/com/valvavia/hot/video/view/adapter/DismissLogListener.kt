/*
 * Popup dismiss listener whose only effect is a debug log line under the adapter's tag.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.widget.PopupWindow

internal object DismissLogListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Log.d(VideoListAdapter2.getTag(), "onClickStop_dismiss: ")
    }
}
