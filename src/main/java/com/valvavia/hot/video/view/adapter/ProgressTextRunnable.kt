/*
 * Writes a download progress value as plain text into the adapter's hint view. hintText must be
 * non-null when this runs.
 */
package com.valvavia.hot.video.view.adapter

internal class ProgressTextRunnable(private val holder: DownloadTaskCallback, private val progress: Int) : Runnable {
    override fun run() {
        holder.adapter.hintText!!.text = progress.toString()
    }
}
