/*
 * Turns each row button of the download list into one DownloadUtil call or one Intent, always
 * against the DownloadActivity it was built with. Removing a row cancels the task, deletes the
 * stored video and then reloads the list through activity.loadData, so the list is rebuilt only
 * after the record is gone. Playback finds the video by AppPrefs.downloadDir plus the item id and
 * ".mp4", not by the record's filePath.
 */
package com.valvavia.hot.video.download

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import java.io.File

/**
 * Routes the download screen's row events to DownloadUtil, with the Saved grid's mapping: action
 * downloads, retry pauses, share deletes, select opens the picture and delete plays the video.
 */
internal class DownloadItemListener(private val activity: DownloadActivity) : ProgressAdapter.ProgressItemListener {

    /**
     * The callback ac is passed on unchanged, so the row that asked is the one that gets the
     * progress reports.
     */
    override fun onItemAction(item: DownloadBean, ac: DownloadUtil.DownloadCallback) {
        DownloadUtil.getInstance().download(item, ac)
    }

    override fun onItemRetry(item: DownloadBean) {
        DownloadUtil.getInstance().cancelDownload(item)
    }

    override fun onItemShare(item: DownloadBean) {
        DownloadUtil.getInstance().cancelDownload(item)
        // No callback is passed here, so nothing waits on the deletion; the reload below runs
        // right after it.
        DownloadUtil.getInstance().deleteVideo(item, null)
        activity.loadData()
    }

    override fun onItemSelected(item: DownloadBean) {
        // Opens the item's cover, not its video, in the picture viewer.
        activity.startActivity(Intent(activity, ImageDetailActivity::class.java).putExtra(ImageDetailActivity.imageUrlExtra, item.cover))
    }

    override fun onItemDelete(item: DownloadBean) {
        // For id 42 this looks for 42.mp4 in the download folder, whatever filePath the record
        // holds.
        val file = File(AppPrefs.downloadDir, item.id.toString() + ".mp4")
        // A uri from getVideoUri is used first; only when it returns null is a FileProvider uri
        // built, under the package name plus ".fileprovider", which FileProvider needs to match a
        // declared provider authority.
        val uri = DownloadUtil.getVideoUri(activity, file) ?: FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        try {
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen player read a content uri it could
            // not open on its own.
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("share failed")
        }
    }
}
