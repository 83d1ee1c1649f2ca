/*
 * A singleton error callback that prints each Throwable's stack trace; BetSubmitClickListener
 * passes it to ErrorConsumer.
 */
package com.valvavia.hot.video.view.fragment

internal object PrintStackTraceFunction3 : (Throwable) -> Unit {

    private fun printStackTrace2(p: Throwable) {
        p.printStackTrace()
    }

    override fun invoke(p: Throwable) {
        printStackTrace2(p)
    }
}
