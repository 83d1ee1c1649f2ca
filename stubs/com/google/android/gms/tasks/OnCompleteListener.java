// Stand-in for Google Play services' OnCompleteListener: told once when a Task finishes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
