/*
 * Entry points for toasts and one notification channel. Most text paths end in showToast, which
 * drops empty messages and passes a ToastRunnable to DelayUtils.post. showCenteredToast does the
 * same with a CenteredToastRunnable. showToastIfEnabled also requires AppPrefs' feature flag, and
 * resource ids are turned into strings first. The aliases and Logger only rename these calls.
 */
package com.valvavia.hot.video.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.prefs.AppPrefs

object ToastUtils {

    val instance: ToastUtils
        get() = this

    // The names the callers give showToast, showToastIfEnabled and showToastResource.
    fun show(msg: String) = showToast(msg)
    fun showMessage(msg: String) = showToast(msg)
    fun showMessage(msgResId: Int) = showToastResource(msgResId)
    fun log(msg: String) = showToast(msg)
    fun info(msg: String) = showToast(msg)
    fun logError(msg: String) = showToast(msg)
    fun showDebug(msg: String) = showToastIfEnabled(msg)
    fun showToastRes(msgResId: Int) = showToastResource(msgResId)

    object Logger {
        fun log(msg: String) = ToastUtils.showToastIfEnabled(msg)
        // Inside Logger, showToast resolves to Logger's own member, which then forwards to
        // ToastUtils.showToast.
        fun show(msg: String) = showToast(msg)
        fun showToast(msg: String) = ToastUtils.showToast(msg)
        fun toast(msg: String) = showToast(msg)
        fun info(msg: String) = showToast(msg)
        fun error(msg: String) = showToast(msg)
    }

    fun showToastResource(msgResId: Int) {
        showToast(App.instance.getString(msgResId))
    }

    fun showToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) DelayUtils.post(ToastRunnable(msg))
    }

    fun showCenteredToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) DelayUtils.post(CenteredToastRunnable(msg))
    }

    fun showToastIfEnabled(msg: String) {
        if (AppPrefs.instance.isFeatureOn()) {
            showToast(msg)
        }
    }

    /**
     * On API 26 and above, registers "channel_id2" with importance 4, vibration and lockscreen
     * visibility -1, then returns the id for use when building notifications; on older versions it
     * returns null.
     */
    fun createNotificationChannel2(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannel2 = NotificationChannel("channel_id2", "channel_name2", 4)
            notificationChannel2.description = "this is channel2"
            notificationChannel2.enableVibration(true)
            notificationChannel2.lockscreenVisibility = -1
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel2)
            return "channel_id2"
        }
        return null
    }
}
