/*
 * Adapts a plain Runnable for the pool: it runs the runnable, then completes the future with null,
 * whether the runnable returned or threw.
 */
package com.valvavia.hot.video.hack;

class RunnableTask implements Runnable {

    final CustomThreadPool pool;
    final Runnable runnable;
    final CustomThreadPool.TaskFuture future;

    RunnableTask(CustomThreadPool pool, Runnable runnable, CustomThreadPool.TaskFuture future) {
        this.pool = pool;
        this.runnable = runnable;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            runnable.run();
            future.setResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            future.setResult(null);
        }
    }
}
