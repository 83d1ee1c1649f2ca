/*
 * Saves an item's cover image on the device. It fetches the cover with Glide's blocking download,
 * copies the fetched file into a new image file and scans that file into the media library. It
 * then stores a DownloadBean of type 6 with the file's content URI and path, and posts
 * UPDATE_PROGRESS. Because get() blocks, run must stay off the main thread.
 */
package com.valvavia.hot.video.utils

import com.bumptech.glide.Glide
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.model.ListDataBean
import com.hwangjr.rxbus.RxBus

internal class DownloadCoverRunnable(
    private val bean: ListDataBean.ItemListBean
) : Runnable {

    override fun run() {
        // Any exception while fetching gives null, so the run ends without a toast or a record.
        val downloadsDirectory = try {
            Glide
                .with(App.instance.applicationContext).download(bean.cover).submit().get()
        } catch (e: Exception) {
            null
        }
        if (downloadsDirectory != null && downloadsDirectory.exists()) {
            val file = FileUtil.createImageFile(
                App.instance,
                "chosen_download"
            )
            // If createImageFile returns null, the run ends with nothing copied or stored.
            if (file != null) {
                downloadsDirectory.copyTo(
                    file,
                    overwrite = true,
                    bufferSize = 8192
                )
                ImageSaver.scanFile(App.instance.applicationContext, file)
                val uri = FileUtil.findOrInsertImageUri(
                    App.instance,
                    file
                )
                // The bean keeps the absolute path even when no content URI was found, in which
                // case its URI field is null.
                val downloadBean = DownloadBean(
                    bean.id.toLong(),
                    6,
                    bean.description,
                    uri?.toString(),
                    file.absolutePath
                )
                DatabaseManager.getInstance().getDaoSession().downloadBeanDao.insertOrReplace(downloadBean)
                RxBus.get().post(BusAction.UPDATE_PROGRESS, downloadBean)
                ToastUtils.showToast("saved at " + file.absolutePath)
            }
        }
    }
}
