/*
 * Same as ThrowablePrintStackTraceReference: invoking it prints the throwable's stack trace.
 */
package com.valvavia.hot.video.view.fragment

internal object ThrowablePrintStackTraceReferenceAlt : (Throwable) -> Unit {
    fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun invoke(throwable: Throwable) {
        printError(throwable)
    }
}
