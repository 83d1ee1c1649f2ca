/*
 * Global-layout callback that resets a view's layout height to WRAP_CONTENT after each layout
 * pass.
 */
package com.valvavia.hot.video.download.settings

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

internal class ContentHeightListener(private val contentView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
