/*
 * Receives the recommendation response as a single RecommendModel and splits it into up to three
 * section rows, in the order tags, videos, accounts. Each list that is null or empty is skipped.
 * If none is left, the callback gets error instead of onDataLoaded. A stream error also goes to
 * error.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.recommend.RecommendRepository.RecommendDataCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RecommendObserver internal constructor(private val callback: RecommendDataCallback?) :
    Observer<RecommendModel> {
    /**
     * No Disposable is kept, so this observer cannot cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(model: RecommendModel) {
        val data = ArrayList<RecommendModel>()
        if (model.getTagList() != null && model.getTagList().size > 0) {
            val videoList = RecommendModel()
            videoList.setType(1)
            videoList.setTagList(model.getTagList())
            data.add(videoList)
        }
        if (model.getVideoList() != null && model.getVideoList().size > 0) {
            val videoList = RecommendModel()
            videoList.setType(2)
            videoList.setVideoList(model.getVideoList())
            data.add(videoList)
        }
        if (model.getAccountList() != null && model.getAccountList().size > 0) {
            val videoList = RecommendModel()
            videoList.setType(3)
            // Inserts ChannelAccountBean(2) at index 1 of the response's own list, changing it in
            // place. Index 1 is valid because the list has at least one entry. With one account,
            // the bean is appended. With three accounts, it becomes the second of four.
            model.getAccountList().add(1, ChannelAccountBean(2))
            videoList.setAccountList(model.getAccountList())
            data.add(videoList)
        }
        // Only non-empty results reach onDataLoaded. A response with no usable list ends up in the
        // same error path as a failed request.
        if (data.size > 0) {
            if (callback != null) {
                callback.onDataLoaded(data)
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
