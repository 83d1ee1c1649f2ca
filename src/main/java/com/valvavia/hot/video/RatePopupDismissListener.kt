/*
 * Dismiss handler for the rate popup: it restores window opacity, saves tipShown as a boolean
 * under the ConfigKeys key and clears rateNeeded.
 */
package com.valvavia.hot.video

import android.widget.PopupWindow
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.utils.prefs.AppPrefs.ConfigKeys as PrefKeys

internal class RatePopupDismissListener(private val activity: MainActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.undimWindow()
        // Both branches store tipShown's current value, so closing without going to the store or
        // submitting feedback stores false.
        if (activity.tipShown)
            AppPrefs.instance
                .putBoolean(
                    PrefKeys.instance.key,
                    true
                )
        else
            AppPrefs.instance
                .putBoolean(
                    PrefKeys.instance.key,
                    false
                )
        // Cleared on every dismiss, whatever the outcome.
        activity.rateNeeded = false
    }
}
