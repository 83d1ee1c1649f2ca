/*
 * Wraps one editor so that its commit can run as a task on PrefsCommitter's executor.
 */
package com.valvavia.hot.video.utils.prefs

import android.content.SharedPreferences

internal class CommitRunnable(private val editor: SharedPreferences.Editor) : Runnable {
    override fun run() {
        editor.commit()
    }
}
