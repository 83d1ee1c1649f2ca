/*
 * One main-looper Handler serves post, postDelayed, runDelayed and delay, which differ only in the
 * delay's type and default. runOnUi, runOnMain and runOnUiThread are the same call: the task runs
 * inline on the main thread and is posted from any other thread. runInBackground hands tasks to
 * one shared pool.
 */
package com.valvavia.hot.video.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work later or elsewhere: UI work goes to the main looper, network and disk work to a
 * background pool. A posted task always runs after the current main-thread message, even when
 * posted from the main thread.
 */
object DelayUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A cached pool starts a new thread whenever none is idle, so background tasks never wait in a
     * queue behind each other.
     */
    private val background: ExecutorService = Executors.newCachedThreadPool()

    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /**
     * Same as delay: the Int is widened to Long, and the default 0 still posts rather than running
     * at once.
     */
    fun runDelayed(task: Runnable, delayMillis: Int = 0) {
        postDelayed(task, delayMillis.toLong())
    }

    fun delay(task: Runnable, delayMillis: Int = 0) {
        postDelayed(task, delayMillis.toLong())
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    fun runOnUi(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }

    fun runOnMain(task: Runnable) = runOnUi(task)

    fun runOnUiThread(task: Runnable) = runOnUi(task)

    fun runInBackground(task: Runnable) {
        background.execute(task)
    }
}
