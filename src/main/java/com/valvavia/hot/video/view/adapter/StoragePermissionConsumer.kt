/*
 * Receives the result of DownloadClickListener2's storage permission request. A grant starts that
 * listener's download with its adapter, holder, bean and listener, and a denial shows a toast.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class StoragePermissionConsumer<T>(private val owner: DownloadClickListener2) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean?) {
        if (aBoolean!!) {
            owner.adapter.downloadVideo(owner.holder, owner.bean, owner.listener)
        } else {
            ToastUtils.Logger.showToast("We need storage permission～")
        }
    }
}
