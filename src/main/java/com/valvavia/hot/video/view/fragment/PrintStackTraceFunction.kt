/*
 * Singleton function object that prints the stack trace of any Throwable, usable wherever a
 * (Throwable) -> Unit handler is expected.
 */
package com.valvavia.hot.video.view.fragment

internal object PrintStackTraceFunction : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        printThrowable(throwable)
    }

    private fun printThrowable(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
