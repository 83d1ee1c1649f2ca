/*
 * An error handler that prints a throwable's stack trace; PeriodOrderLoader wraps it in
 * ErrorConsumer.
 */
package com.valvavia.hot.video.view.fragment

internal object PrintStackTraceFunction2 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
