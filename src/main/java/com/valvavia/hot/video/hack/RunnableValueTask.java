package com.valvavia.hot.video.hack;

/**
 * Runs a Runnable on a pool worker, then completes the future with a value fixed at submit time.
 */
class RunnableValueTask implements Runnable {

    final CustomThreadPool pool;
    final Runnable runnable;
    final Object value;
    final CustomThreadPool.TaskFuture future;

    RunnableValueTask(CustomThreadPool pool, Runnable runnable, CustomThreadPool.TaskFuture future, Object value) {
        this.pool = pool;
        this.runnable = runnable;
        this.future = future;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            runnable.run();
            // The future gets the stored value rather than anything produced by the runnable, and
            // only if run() returned normally; else null, so get() does not keep waiting.
            future.setResult(value);
        } catch (Exception e) {
            e.printStackTrace();
            future.setResult(null);
        }
    }
}
