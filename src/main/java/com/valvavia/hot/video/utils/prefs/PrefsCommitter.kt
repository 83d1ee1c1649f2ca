/*
 * Commits preference edits either synchronously on the caller's thread or by queuing a
 * CommitRunnable on one background thread.
 */
package com.valvavia.hot.video.utils.prefs

import android.annotation.TargetApi
import android.content.SharedPreferences
import com.valvavia.hot.video.utils.SystemUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PrefsCommitter {

    /**
     * A single thread runs queued commits one at a time, in the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Commits directly on API 9 and above, otherwise on a background thread.
    @TargetApi(9)
    fun commit(editor: SharedPreferences.Editor) {
        if (SystemUtil.isSdkAtLeast(9)) {
            editor.commit()
        } else {
            executor.execute(CommitRunnable(editor))
        }
    }

}
