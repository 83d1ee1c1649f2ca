/*
 * Handles a video detail response for one follow-feed item. When the media is a video, its URL is
 * stored on the item as playUrl. isPreload on FollowFragment is cleared on both success and error.
 * Failures, whether thrown while reading the response or delivered as errors, are sent to
 * reportError with the device id and item id.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VideoPreloadObserver(private val fragment: FollowFragment, private val item: ListDataBean.ItemListBean) : Observer<DetailRequest> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(detailRequest: DetailRequest) {
        fragment.isPreload = false
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                // The cast throws if shortcode_media is another type; the catch below then reports
                // the failure instead of letting it escape.
                val info = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (info.isIs_video) {
                    item.playUrl = info.video_url
                    Log.d(FollowFragment.TAG, "onNext预加载成功: " + item.id)
                }
            }
        } catch (e: Exception) {
            ApiClient.getApi().reportError(AppPreferences.DeviceInfo.getDeviceId(), item.id, e.message)
        }
    }

    override fun onError(e: Throwable) {
        ApiClient.getApi().reportError(AppPreferences.DeviceInfo.getDeviceId(), item.id, e.message)
        fragment.isPreload = false
    }

    override fun onComplete() {}
}
