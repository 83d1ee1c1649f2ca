/*
 * OkHttp event-listener factory that gives each call a sequence number, its URL, a start time and
 * a flag marking tab-list loads.
 */
package com.valvavia.hot.video.net

import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.EventListener

class RequestEventListenerFactory : EventListener.Factory {

    /**
     * Atomic, so concurrent calls never get the same id; numbering starts at 1.
     */
    private val requestCounter = AtomicLong(1L)

    /**
     * Creates a [EventListener] for an individual [Call].
     */
    override fun create(call: Call): EventListener {
        return RequestEventListener(
            requestCounter.getAndIncrement(),
            call.request().url(),
            System.nanoTime(),
            call.request().url().toString().contains("index/tab/load")
        )
    }
}
