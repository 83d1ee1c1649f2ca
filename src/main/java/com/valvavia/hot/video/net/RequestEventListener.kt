/*
 * Writes one log line when OkHttp reports a call's end or failure. Elapsed time is
 * System.nanoTime() minus startNanos, divided by 1,000,000: a call started 250,000,000 ns earlier
 * logs "in 250 ms".
 */
package com.valvavia.hot.video.net

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl

/**
 * Logs how long call [id] to [url] took, from [startNanos] to its end or failure; home-tab loads
 * are marked as such.
 */
class RequestEventListener(
    private val id: Long,
    private val url: HttpUrl,
    private val startNanos: Long,
    private val isTabLoad: Boolean
) : EventListener() {

    override fun callEnd(call: Call) {
        log("done")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        log("failed: " + ioe.message)
    }

    private fun log(result: String) {
        val millis = (System.nanoTime() - startNanos) / 1000000
        // A tab load logs as "#3 tab load " followed by the url and then "done in 250 ms".
        Log.d(TAG, "#$id ${if (isTabLoad) "tab load " else ""}$url $result in $millis ms")
    }

    companion object {
        private const val TAG = "RequestEvent"

        /**
         * One factory instance, made with the companion and shared by every client that registers
         * it.
         */
        val factory: EventListener.Factory = RequestEventListenerFactory()
    }
}
