/*
 * Receives preloaded details for one liked-list item and, when the media is a video, copies its
 * video URL into the item's playUrl for later playback. The fragment's isPreload flag is cleared
 * both on a reply and on an error. Failures thrown while reading the reply and errors from the
 * stream are both reported through ApiClient with the device id, the item id and the error
 * message.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LikedDetailPreloadObserver(private val fragment: LikedVideoFragment,
                                 private val bean: ListDataBean.ItemListBean)
    : Observer<DetailRequest> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onNext(detailRequest: DetailRequest) {
        fragment.isPreload = false

        try {

            if (detailRequest.graphql.shortcode_media != null)
                if ((detailRequest.graphql.shortcode_media as VideoDetailModel).isIs_video)
                    bean.playUrl = (detailRequest.graphql.shortcode_media as VideoDetailModel).getVideo_url()
        } catch (e: Exception) {
            ApiClient.getApi().reportError(AppPreferences.DeviceInfo.getDeviceId(),bean.id,e.message)
        }

    }

    override fun onError( e: Throwable) {
        ApiClient.getApi().reportError(AppPreferences.DeviceInfo.getDeviceId(),bean.id,e.message)
        fragment.isPreload = false
    }
}
