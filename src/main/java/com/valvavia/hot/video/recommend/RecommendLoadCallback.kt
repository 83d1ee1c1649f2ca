/*
 * Sends the repository's result to the presenter's view. Loaded sections are shown as top data,
 * and an error hides the top videos.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.recommend.RecommendRepository.RecommendDataCallback

internal class RecommendLoadCallback(private val presenter: RecommendPresenterImpl) :
    RecommendDataCallback {
    override fun onDataLoaded(list: ArrayList<RecommendModel>) {
        presenter.getView().showTopData(list)
    }

    override fun error() {
        presenter.getView().hideTopVideos()
    }
}
