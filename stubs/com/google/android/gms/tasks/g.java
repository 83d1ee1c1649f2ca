// Stand-in for Google Play services' Task, under the name the app gives it when it holds a task
// without its result type (TaskFailureRunnable): a() is the exception the task failed with.
package com.google.android.gms.tasks;

public abstract class g {
    public abstract Exception a();
}
