/*
 * RxJava observer that turns one ApiClient list response into a single LoadCallback call. A
 * non-empty item list gives onLoaded, and an empty list or a stream error gives error.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.model.ListDataBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ListObserver(private val callback: DownloadSettingRepository.LoadCallback?) : Observer<ListDataBean> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ListDataBean) {
        // A null item list triggers neither callback.
        if (t.itemList == null) {
            return
        }
        if (t.itemList.size > 0) {
            if (callback != null) {
                callback.onLoaded(t)
            }
        } else {
            callback?.error()
        }
    }

    override fun onError(e: Throwable) {
        callback?.error()
    }

    override fun onComplete() {

    }

}
