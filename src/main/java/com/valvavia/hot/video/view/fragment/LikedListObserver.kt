/*
 * Loads one page of the liked-video list into LikedVideoFragment. A non-empty reply is added
 * through updateUI, advances the page offset and posts a load event on RxBus. An empty reply sets
 * isNodata and shows the search view if nothing is listed yet. An error shows the error view only
 * when the list is empty. The hasload flag is cleared on every outcome, and the refresh spinner is
 * stopped on a reply or an error.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.LikedListModel
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LikedListObserver(
        private val fragment: LikedVideoFragment,
        private val requestTime: LongArray
) :
        Observer<LikedListModel> {

    override fun onSubscribe(d: Disposable) {
        // Writes the subscribe time into the caller's one-element array, which the caller can read
        // afterwards.
        requestTime[0] = System.currentTimeMillis()
    }

    override fun onComplete() {
        fragment.hasload = false
    }

    override fun onNext(listDataBean: LikedListModel) {
        if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList.size > 0) {
            val mList = listDataBean.itemList
            fragment.updateUI(mList)
            // page counts items rather than pages: if getPageSize() returns 20, the offsets run 0,
            // 20, 40.
            fragment.page += LikedVideoFragment.getPageSize()
            RxBus.get().post("load", "")
        } else {
            fragment.isNodata = true
            if (fragment.data!!.size == 0) {
                fragment.showSearch()
            }
        }
        fragment.hasload = false
        fragment.swipRefresh!!.isRefreshing = false
    }

    override fun onError(e: Throwable) {
        fragment.swipRefresh!!.isRefreshing = false
        if (fragment.data!!.size == 0) {
            fragment.showError()
        }
        fragment.hasload = false
    }
}
