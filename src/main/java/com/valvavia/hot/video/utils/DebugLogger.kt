/*
 * Forwards each warning text unchanged to ToastUtils.showToastIfEnabled, so the toast helper alone
 * decides whether it shows.
 */
package com.valvavia.hot.video.utils

/**
 * Ad and push diagnostics meant for testers: shown as a toast only while the debug switch is on,
 * beside the logcat lines the callers write themselves.
 */
object DebugLogger {
    fun logWarn(message: String) {
        ToastUtils.showToastIfEnabled(message)
    }
}
