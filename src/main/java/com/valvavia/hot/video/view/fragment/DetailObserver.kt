/*
 * Receives a fetched media detail for one list item. When the detail is a video, it stores the
 * video URL on the item and opens the player. When the request fails, it reports the error to the
 * server.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.PlayerLauncher
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailObserver(private val item: ListDataBean.ItemListBean) : Observer<DetailRequest> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(detailRequest: DetailRequest) {

        // Any exception here is swallowed, including a failed cast to VideoDetailModel, so a
        // malformed response does nothing.
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                val model = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (model.isIs_video) {
                    item.playUrl = model.video_url
                    PlayerLauncher.getInstance().launch(App.instance, item.originPlayUrl,null)
                }
            }
        } catch (ignored: Exception) {
        }

    }

    override fun onError(e: Throwable) {
        // Sends the device id, item id and error message on an IO thread. The reply is handled on
        // the main thread by FailedBeanObserver, which ignores it.
        ApiClient.getApi().reportError(AppPreferences.getDeviceId(), item.id, e.message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FailedBeanObserver())
    }

    override fun onComplete() {

    }
}
