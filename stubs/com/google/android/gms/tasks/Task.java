// Stand-in for Google Play services' Task (com.google.android.gms.tasks), under the names the app
// calls: e() whether it succeeded, b() its result, a() its exception. The stand-in Firebase
// classes start one with call(work): the work runs at once, and the task completes with its
// result or the exception it threw on the main Looper, where the listeners are then told.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<TResult> extends g {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    private Task() {
    }

    public static <T> Task<T> call(Callable<T> work) {
        final Task<T> task = new Task<>();
        T value = null;
        Exception failure = null;
        try {
            value = work.call();
        } catch (Exception e) {
            failure = e;
        }
        final T finalValue = value;
        final Exception finalFailure = failure;
        onMain(() -> task.finish(finalValue, finalFailure));
        return task;
    }

    public synchronized boolean e() {
        return complete && exception == null;
    }

    public synchronized TResult b() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        // A failed task throws IllegalStateException here, unlike Play services' Task, whose
        // getResult throws RuntimeExecutionException wrapping the failure.
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    @Override
    public synchronized Exception a() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        onMain(() -> listener.onComplete(this));
        return this;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void finish(TResult value, Exception failure) {
        List<OnCompleteListener<TResult>> toTell;
        synchronized (this) {
            result = value;
            exception = failure;
            complete = true;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toTell) {
            listener.onComplete(this);
        }
    }
}
