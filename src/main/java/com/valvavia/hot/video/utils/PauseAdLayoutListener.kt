/*
 * Resets the height in the content view's layout params to WRAP_CONTENT whenever the view tree
 * finishes a global layout pass.
 */
package com.valvavia.hot.video.utils

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

internal class PauseAdLayoutListener(
    private val contentView: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        contentView.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    }
}
