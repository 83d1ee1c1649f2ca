/*
 * Groups three executors: one for disk work defaulting to SingleThreadExecutor, a fixed pool of
 * three threads for network work, and one that runs commands on the main thread.
 */
package com.valvavia.hot.video.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class AppExecutors(
    val diskIO: Executor = SingleThreadExecutor(),
    private val networkIO: Executor = Executors.newFixedThreadPool(3),
    private val mainThread: Executor = MainThreadExecutor()
) {
    private class MainThreadExecutor : Executor {
        /**
         * Bound to the main Looper, so commands posted from any thread run on the UI thread in
         * post order.
         */
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
