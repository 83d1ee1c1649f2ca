package com.valvavia.hot.video.hack;

import java.util.concurrent.Callable;

/**
 * Runs a Callable on a pool worker and hands its return value to the paired future.
 */
class CallableTask implements Runnable {

    final CustomThreadPool pool;
    final Callable callable;
    final CustomThreadPool.TaskFuture future;

    CallableTask(CustomThreadPool pool, Callable callable, CustomThreadPool.TaskFuture future) {
        this.pool = pool;
        this.callable = callable;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // The future is completed with the return value of call(); if it throws, the future
            // is completed with null so get() does not keep waiting.
            Object result = callable.call();
            future.setResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            future.setResult(null);
        }
    }

}
