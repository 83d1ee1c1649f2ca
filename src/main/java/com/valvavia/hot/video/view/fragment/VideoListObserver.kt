/*
 * Receives one page of list data for VideoListFragment. A non-empty itemList is appended to the
 * adapter and page goes up by one. A null or empty list leaves page unchanged. Both success and
 * error clear isLoading, so the next preload can start.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.ListDataBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * VideoList观察者
 * 处理VideoListFragment分页数据加载结果
 */
class VideoListObserver(private val videoListFragment: VideoListFragment) : Observer<ListDataBean> {
    override fun onSubscribe(disposable: Disposable) {}
    override fun onNext(listDataBean: ListDataBean) {
        val size = listDataBean.itemList?.size ?: 0
        if (size > 0) {
            videoListFragment.adapter?.appendItems(listDataBean.itemList)
            videoListFragment.page = videoListFragment.page + 1
        }
        videoListFragment.isLoading = false
    }

    override fun onError(e: Throwable) {
        videoListFragment.isLoading = false
    }

    override fun onComplete() {}
}
