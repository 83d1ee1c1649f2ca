/*
 * Handles the post-detail response for one list item. When the post is a video, it copies the
 * video URL into the item, starts a download reported to DownloadProgressListener, and counts the
 * download. The adapter's loading indicator is dismissed on each path. On error, the failure is
 * reported to the API with the device id and item id.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * fragment is public because DownloadProgressListener reads fragment.context from it to build its
 * completion message.
 */
class DetailObserver2(val fragment: VideoListAdapter2, private val bean: ListDataBean.ItemListBean) : Observer<DetailRequest> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onNext(detailRequest: DetailRequest) {
        try {
            // A missing shortcode_media, or a post that is not a video, starts no download but
            // still reaches dismissLoading below.
            if (detailRequest.graphql.shortcode_media != null) {
                val shortcodeMedia = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (shortcodeMedia.isIs_video) {
                    bean.playUrl = shortcodeMedia.video_url
                    ToastUtils.showToast("Start Downloading...")
                    DownloadUtil.getInstance().download(DownloadBean(bean), DownloadProgressListener(this))
                    LogUtils.countDownload(bean.id)
                }
            }
            // Called both here and in the catch, so the indicator closes even if the cast or the
            // download call throws.
            fragment.dismissLoading()
        } catch (e: Exception) {
            fragment.dismissLoading()
            Log.e(VideoListAdapter2.TAG, "onNext: ", e)
        }

    }

    override fun onError(e: Throwable) {
        fragment.dismissLoading()

        // The report runs on the io scheduler with no observeOn, so CountFailureObserver's
        // callbacks run off the main thread.
        ApiClient.getApi().reportError(AppPreferences.getDeviceId(), bean.id, e.message).subscribeOn(Schedulers.io()).subscribe(CountFailureObserver())
    }
}
