/*
 * When the popup closes, loads the chosen category with currentNum as the page; currentCategory
 * must already be set.
 */
package com.valvavia.hot.video.download.settings

import android.widget.PopupWindow

internal class PopupDismissListener(private val fragment: DownloadSettingFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.presenter.selectCategory(fragment.currentNum, fragment.currentCategory!!)
    }
}
