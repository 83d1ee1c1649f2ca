/*
 * Relays OkDownload events for one download back to the DownloadTask that owns it. Breakpoint info
 * sets the bean's total size when a download starts fresh or resumes. Fetched bytes add up to a
 * whole-number percentage, which is stored on the bean and passed to the row callback. The end
 * event reports an error or completion and then drops the entry from DownloadUtil's shared task
 * map. DownloadTask seeds lastProgress through setLastProgress before enqueueing, so a resumed
 * download continues from its stored percent.
 */
package com.valvavia.hot.video.utils

import android.util.Log
import com.liulishuo.okdownload.DownloadTask as OkDownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

class DownloadListener internal constructor(private val downloadTask: DownloadTask) : com.liulishuo.okdownload.DownloadListener {
    /**
     * Bytes received so far: 0 for a fresh download, or the breakpoint offset once a resume is
     * reported.
     */
    private var progressBytes: Long = 0
    /**
     * Last whole percent that was reported, from 0 to 100; it only moves upward.
     */
    private var lastProgress: Int = 0

    fun setLastProgress(lastProgress: Int) {
        this.lastProgress = lastProgress
    }

    override fun connectTrialStart(task: OkDownloadTask, requestHeaderFields: Map<String, List<String>>) {
        Log.d(DownloadUtil.tag, "connectTrialStart: ")
    }

    override fun connectEnd(task: OkDownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        Log.d(DownloadUtil.tag, "connectEnd: ")
    }

    override fun connectStart(task: OkDownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        Log.d(DownloadUtil.tag, "connectStart: ")
    }

    override fun taskStart(task: OkDownloadTask) {
        Log.d(DownloadUtil.tag, "taskStart: ")
        if (downloadTask.callback != null) {
            downloadTask.callback.onStart()
        }
    }

    override fun downloadFromBeginning(task: OkDownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        Log.d(DownloadUtil.tag, "downloadFromBeginning: " + info.totalLength)
        downloadTask.bean.size = info.totalLength
    }

    override fun downloadFromBreakpoint(task: OkDownloadTask, info: BreakpointInfo) {
        Log.d(DownloadUtil.tag, "downloadFromBreakpoint: " + info.totalLength)
        downloadTask.bean.size = info.totalLength
        // On resume the count starts from the bytes already on disk, so the percentage continues
        // instead of restarting at 0.
        progressBytes = info.totalOffset
    }

    override fun fetchProgress(task: OkDownloadTask, blockIndex: Int, increaseBytes: Long) {
        Log.d(DownloadUtil.tag, "fetchProgress: $increaseBytes")
        Log.d(DownloadUtil.tag, "fetchProgress: blockIndex$blockIndex")
        // increaseBytes is what this fetch added, so the running total is their sum.
        progressBytes += increaseBytes
        // Whole percent, truncated: 25,500,000 of 100,000,000 bytes gives 25.5, which becomes 25.
        val progress = (progressBytes * 1f / downloadTask.bean.size * 100).toInt()
        Log.d(DownloadUtil.tag, "fetchProgress: $progress")
        // Reports only when at least one whole percent has been gained. With lastProgress 25, a
        // fetch that reaches 25 does nothing, while one that reaches 28 jumps straight to 28.
        if (progress - lastProgress >= 1) {
            lastProgress = progress
            // currentSize holds the percent, not a byte count, and DownloadTask reads it back as
            // the starting lastProgress.
            downloadTask.bean.currentSize = lastProgress.toLong()
            // The row's callback hears each step; its 100 comes once, from a completed taskEnd.
            if (lastProgress < 100) downloadTask.callback?.updateProgress(lastProgress)
            if (lastProgress == 100) {
                DownloadUtil.notifyComplete(downloadTask.manager, downloadTask.bean)
            }
        }
    }

    override fun connectTrialEnd(task: OkDownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {

    }

    override fun fetchStart(task: OkDownloadTask, blockIndex: Int, contentLength: Long) {
        Log.d(DownloadUtil.tag, "fetchStart: $contentLength")
    }

    override fun fetchEnd(task: OkDownloadTask, blockIndex: Int, contentLength: Long) {

    }

    /**
     * Only a completed end counts as complete; a cancel (pause) leaves the stored state, and a
     * second enqueue of a running task leaves it running, reporting here.
     */
    override fun taskEnd(task: OkDownloadTask, cause: EndCause, e: Exception?) {
        Log.d(DownloadUtil.tag, "taskEnd: ")
        // Returning here also skips the map removal below, so the running task's entry stays
        // registered.
        if (cause == EndCause.SAME_TASK_BUSY) return
        // An exception takes precedence over the cause, so an errored end never counts as
        // complete.
        if (e != null) {
            Log.d("test_file_error", "" + e.message)
            if (downloadTask.callback != null) {
                downloadTask.callback.onError(e)
            }
        } else if (cause == EndCause.COMPLETED) {
            DownloadUtil.notifyComplete(downloadTask.manager, downloadTask.bean)
            Log.d("test_file", "" + task.file?.absoluteFile)
            downloadTask.callback?.updateProgress(100)
        }
        // Every other end, including cancel and error, removes the entry, so the next
        // DownloadTask.run builds a fresh OkDownload task instead of re-enqueueing this one.
        DownloadUtil.getTasks(downloadTask.manager).remove(downloadTask.bean.id)
    }
}
