/*
 * Loads the recommendation data by passing a RecommendObserver, which wraps the caller's callback,
 * to ApiClient.fetchTopData. The callback interface defines the two outcomes the observer reports.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppExecutors

class RecommendRepository(appExecutors: AppExecutors) :
    ItemsContract {
    fun loadRecommend(callback: RecommendDataCallback) {
        ApiClient.fetchTopData(RecommendObserver(callback = callback))
    }

    /**
     * onDataLoaded gets the section rows built by RecommendObserver. error covers both failed and
     * empty responses.
     */
    interface RecommendDataCallback {
        fun onDataLoaded(list: ArrayList<RecommendModel>)

        fun error()
    }

    /**
     * The factory only calls the constructor with the given executors.
     */
    companion object RecommendRepositoryFactory {
        fun create(executors: AppExecutors): RecommendRepository {
            return RecommendRepository(executors)
        }
    }
}
