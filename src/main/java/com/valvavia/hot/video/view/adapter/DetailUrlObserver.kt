/*
 * Handles the reply to a detail request for one list item. When the reply's shortcode_media is a
 * video, it stores that media's video_url on the item and asks the shared PlayerLauncher to play.
 * When the request fails, it sends an error report with the device id, item id and error message,
 * and FailedReportObserver receives the reply.
 */
package com.valvavia.hot.video.view.adapter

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

class DetailUrlObserver(
    private val item: ListDataBean.ItemListBean
) : Observer<DetailRequest> {

    override fun onComplete() {
        // no need
    }

    override fun onSubscribe(d: Disposable) {
        // no need
    }

    /**
     * Any exception here is swallowed, including a failed cast of shortcode_media to
     * VideoDetailModel. In that case the item is left unchanged and nothing plays.
     */
    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                val videoDetailBean =
                    detailRequest.graphql.shortcode_media as VideoDetailModel
                if (videoDetailBean.isIs_video) {
                    item.playUrl = videoDetailBean.video_url
                    PlayerLauncher.getInstance()
                        .play(App.getInstance(), item.originPlayUrl, null)
                }
            }
        } catch (e: Exception) {
            // no need
        }
    }

    /**
     * The report runs on the IO scheduler and delivers on the main thread. The error message may
     * be null and is passed as is.
     */
    override fun onError(e: Throwable) {
        ApiClient.getApi().reportError(
            AppPreferences.DeviceInfo.getDeviceId(),
            item.id,
            e.message
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FailedReportObserver())
    }
}
