/*
 * Handles a media-detail response for the item owned by host. When the response describes a video,
 * the item's playUrl is replaced with the returned video_url before the holder player's
 * startPlayLogic is called. When the request fails, the failure is reported to the API with the
 * device id, the item id and the reason given at construction. CountErrorObserver logs that
 * report's reply.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailObserver internal constructor(
  private val host: PlaybackListener, private val reason: String?
) : Observer<DetailRequest> {
  override fun onSubscribe(d: Disposable) {}
  override fun onNext(detailRequest: DetailRequest) {
    // A null graphql, or a shortcode_media that is not a VideoDetailModel, throws here and is only
    // logged.
    try {
      if (detailRequest.graphql.shortcode_media != null) {
        val model = detailRequest.graphql
            .shortcode_media as VideoDetailModel
        if (model.isIs_video) {
          Log.d(
              VideoListAdapter2.getTag(),
              "onNext: updateProgress Error:" + host.item.playUrl)
          Log.d(VideoListAdapter2.getTag(), "onNext: updateSuccess:" + model.video_url)
          host.item.playUrl = model.video_url
          host.holder.player.startPlayLogic()
        }
      }
    } catch (e: Exception) {
      Log.e(VideoListAdapter2.getTag(), "onNext: ", e)
    }
  }

  override fun onError(e: Throwable) {
    ApiClient.getApi()
        .reportError(
            AppPreferences.getDeviceId(), host.item.getId(), reason)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CountErrorObserver())
  }

  override fun onComplete() {}
}
