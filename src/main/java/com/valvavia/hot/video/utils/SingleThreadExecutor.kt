/*
 * Runs every command on one background thread, so commands run one at a time in the order they are
 * submitted.
 */
package com.valvavia.hot.video.utils

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadExecutor : Executor{
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        executor.execute(command)
    }


}
