/*
 * Handles the response of a video detail request started from a share click. A video result stores
 * its playback URL on the clicked item and asks the adapter to download it, and any other result
 * only dismisses the loading state. Failures also dismiss loading, whether they are thrown while
 * handling the response or delivered to onError, and delivered errors are reported to the API.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * onNext and onError each act on the share click's item and adapter. onSubscribe and onComplete do
 * nothing.
 */
class DetailRequestObserver2 internal constructor(private val presenter: ShareClickListener) : Observer<DetailRequest> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                // The cast throws if shortcode_media is of another type, and the catch below then
                // dismisses loading.
                val model = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (model.isIs_video) {
                    presenter.item.playUrl = model.video_url
                    presenter.adapter.requestDownload(presenter.item, 1)
                } else {
                    presenter.adapter.dismissLoading()
                }
                if (model.edge_media_to_comment != null && model.edge_media_to_comment.edges != null) {
                    // Comment edges replace the item's list only when more than two arrive, and
                    // two or fewer leave the earlier edges in place.
                    if (model.edge_media_to_comment.edges.size > 2) {
                        presenter.item.edges = model.edge_media_to_comment.edges
                    }
                }
            }
        } catch (e: Exception) {
            presenter.adapter.dismissLoading()
            Log.e(VideoListAdapter2.getTag(), "onNext: ", e)
        }

    }

    override fun onError(e: Throwable) {
        presenter.adapter.dismissLoading()
        // The report is keyed by device id and item id and runs on Schedulers.io, and its outcome
        // goes to CountFailureObserver.
        ApiClient.getApi()
                .reportError(AppPreferences.DeviceInfo.getDeviceId(), presenter.item.id, e.message).subscribeOn(Schedulers.io()).subscribe(CountFailureObserver())
    }

    override fun onComplete() {

    }
}
