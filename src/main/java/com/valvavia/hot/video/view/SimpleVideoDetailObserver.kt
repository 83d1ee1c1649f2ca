/*
 * Applies a detail response to a SimpleVideo only while the video still shows the URL it had when
 * the observer was created, so late replies for an earlier URL are dropped. A video result becomes
 * the play, current and origin URL before playback is prepared. Any exception or stream error
 * shows a playback error.
 */
package com.valvavia.hot.video.view

import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SimpleVideoDetailObserver (private val video: SimpleVideo) : Observer<DetailRequest> {
    /**
     * Compared with structural equality, so setting the same URL string again still counts as
     * current.
     */
    private val requestUrl = video.insUrl

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Same flow as `SampleCoverVideoDetailObserver`, but the URL goes through `setPlayUrl` and
     * errors are not logged or reported.
     */
    override fun onNext(t: DetailRequest) {
        if (video.insUrl != requestUrl) return
        try {
            val result = t

            if (result.graphql.shortcode_media == null) {
                return
            }
            val videoDetailModel = (result.graphql.shortcode_media as VideoDetailModel)
            if (!videoDetailModel.isIs_video) return
            video.setPlayUrl(videoDetailModel.video_url)
            video.assignUrl(videoDetailModel.video_url)
            video.assignOriginUrl(videoDetailModel.video_url)
            video.prepareVideoBase()
        } catch (e: Exception) {
            video.showPlaybackError()
        }
    }

    override fun onError(t: Throwable) {
        if (video.insUrl != requestUrl) return
        video.showPlaybackError()
    }

    override fun onComplete() {

    }
}
