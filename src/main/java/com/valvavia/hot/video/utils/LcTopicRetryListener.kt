/*
 * Attached to the lcTopic subscription in TokenRefreshTask. When task.e() is false, it logs a
 * warning with task.a() as the throwable.
 */
package com.valvavia.hot.video.utils

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object LcTopicRetryListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.e()) {
            Log.w(AdConfigManager.TAG, "subscribeToTopic lc failed", task.a())
        }
    }
}
