/*
 * Connects download progress to the adapter's share dialog. Progress values go to the hint text
 * through ProgressTextRunnable, and completion hands off to DownloadStartRunnable. Both are posted
 * through DelayUtils.runOnUiThread, so views are not touched here directly. Failures are reported
 * to the Sensors tracker as a download task. The adapter, bean and action properties are public so
 * these runnables can read them.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R

import org.json.JSONException
import org.json.JSONObject

class DownloadTaskCallback internal constructor(val adapter: VideoListAdapter2, val bean: ListDataBean.ItemListBean, val action: Int) : DownloadUtil.DownloadCallback {
    override fun onStart() {}
    override fun onError(realCause: Exception) {
        // The failure event carries result "fail", the video id, the page "download" and the
        // original play url prefixed with "download_url".
        val firebaseParams = JSONObject()
        try {
            firebaseParams.put(LogKeys.EventKeys.result(), "fail")
            firebaseParams.put("video_id", bean.id)
            firebaseParams.put("page_url", "download")
            firebaseParams.put("page_url_parameter", "download_url" + bean.originPlayUrl)
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.DOWNLOAD, firebaseParams)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun updateProgress(progress: Int) {
        // A progress of -11 shows the retry-share toast and closes the dialog. It still passes
        // through the two checks below.
        if (progress == -11) {
            ToastUtils.showToastResource(R.string.retry_share)
            adapter.dismissShareDialog()
        }
        // The text is only updated while the adapter is not loading and a hint view exists.
        // ProgressTextRunnable needs hintText to still be non-null when it runs.
        if (!adapter.isLoading && adapter.hintText != null) {
            DelayUtils.runOnUiThread(ProgressTextRunnable(this, progress))
        }
        // Each call with 100 or more posts its own DownloadStartRunnable, so repeated completion
        // reports start the follow-up more than once.
        if (progress >= 100) {
            DelayUtils.runOnUiThread(DownloadStartRunnable(this))
        }
    }
}
