/*
 * Applies a detail response to a SampleCoverVideo. The observer records the video's bean when it
 * is created and drops any result or error that arrives after the bean has changed. A video result
 * stores its URL on the bean, passes it to the video and prepares playback. Other outcomes either
 * return quietly or end in a playback error after logging or reporting.
 */
package com.valvavia.hot.video.view

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.view.activity.PrintErrorConsumer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SampleCoverVideoDetailObserver (private val video: SampleCoverVideo) : Observer<DetailRequest> {
    /**
     * Captured once at construction; onNext and onError compare it by reference, not by equality.
     */
    private val requestBean = video.bean

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(result: DetailRequest) {
        if (video.bean !== requestBean) return
        try {
            // A missing media object, or media that is not a video, returns without showing any
            // error.
            if (result.graphql.shortcode_media == null) {
                return
            }
            // The cast throws if the media has another type, and the catch below turns that into a
            // logged playback error.
            val detailModel = result.graphql.shortcode_media as VideoDetailModel
            if (!detailModel.isIs_video) return
            video.bean!!.playUrl=detailModel.video_url
            video.assignUrl(detailModel.video_url)
            video.assignOriginUrl(detailModel.video_url)
            video.prepareVideoBase()
        } catch (e: Exception) {
            Log.e(SampleCoverVideo.TAG, "onNext: ", e)
            video.showPlaybackError()
        }
    }

    override fun onError(e: Throwable) {
        if (video.bean !== requestBean) return
        // Expects `video.bean` to be non-null. The report's result is ignored, and the error
        // is shown without waiting for the report.
        ApiClient.api.reportError(AppPreferences.getDeviceId(), video.bean!!.id, e.message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyCountConsumer.instance, PrintErrorConsumer)
        video.showPlaybackError()
    }

    override fun onComplete() {

    }
}
