/*
 * Runs on the UI thread once a download reports 100 or more. If the adapter is not loading, action
 * 2 opens the download screen and any other action shares the video. The share dialog is closed in
 * every case.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent

import com.valvavia.hot.video.download.DownloadActivity

internal class DownloadStartRunnable(private val callback: DownloadTaskCallback) : Runnable {
    override fun run() {
        if (!callback.adapter.isLoading) {
            if (callback.action == 2) {
                // 如果是直接下载, 跳转到下载页
                var intent = Intent(callback.adapter.context, DownloadActivity::class.java)
                callback.adapter.context.startActivity(intent)
            } else {
                // 如果是分享, 走分享的逻辑
                callback.adapter.shareVideo(callback.bean, 2)
            }
        }
        // 关掉提示框
        callback.adapter.dismissShareDialog()
    }
}
