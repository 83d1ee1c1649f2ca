/*
 * On every close of the rate popup, this undims the window, stores whether rating finished under
 * AppPrefs.ConfigKeys.key, and clears ratePending.
 */
package com.valvavia.hot.video.home

import android.widget.PopupWindow
import com.valvavia.hot.video.utils.prefs.AppPrefs

/**
 * 评分弹窗关闭监听器
 */
internal class RatePopupDismissListener(
    private val activity: HomeActivity
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.undimWindow()
        // The stored boolean mirrors rateDone as it stands at this dismissal.
        if (activity.rateDone) {
            AppPrefs.putBoolean(
                AppPrefs.ConfigKeys
                    .key, true
            )
        } else {
            AppPrefs.putBoolean(
                AppPrefs.ConfigKeys
                    .key, false
            )
        }
        activity.ratePending = false
    }
}
