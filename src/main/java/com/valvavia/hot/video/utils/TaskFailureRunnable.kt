/*
 * Runnable that passes showToastIfEnabled a "Failed GP services:" message ending with the result
 * of task.a().
 */
package com.valvavia.hot.video.utils

import com.google.android.gms.tasks.g

internal class TaskFailureRunnable(
    private val task: g
) : Runnable {
    override fun run() {
        ToastUtils.instance.showToastIfEnabled(
            "Failed GP services:" + task.a()
        )
    }
}
