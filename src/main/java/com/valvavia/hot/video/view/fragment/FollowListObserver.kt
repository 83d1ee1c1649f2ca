/*
 * Handles one page of the follow feed for FollowFragment. A non-empty page is appended through
 * updateUI, moves the fragment's page offset forward by the page size and shows the list. An empty
 * page shows the search and recommendation view instead, but only while the fragment holds no
 * data. Success and error both clear hasload and stop the refresh spinners. onSubscribe records
 * the start time in the shared one-element array.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.ListDataBean
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FollowListObserver internal constructor(private val fragment: FollowFragment, private val loadStartTimes: LongArray) : Observer<ListDataBean> {

    override fun onNext(listDataBean: ListDataBean) {
        fragment.hideLoading()
        
        // A page counts as non-empty only when count is positive and itemList holds at least one
        // item; any other response clears hasData.
        if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList.size > 0) {
            fragment.updateUI(listDataBean.itemList)
            
            fragment.page += FollowFragment.getPageSize()
            RxBus.get().post("load", "")
            
            // isNodata is set when this page holds fewer items than count; for example, 8 items
            // with count 10 sets it.
            if (listDataBean.itemList.size < listDataBean.count || listDataBean.count == 0) {
                fragment.isNodata = true
            }
            
            fragment.coinView!!.visibility = View.VISIBLE
            if (fragment.swip_refresh_rec != null) {
                fragment.swip_refresh_rec!!.visibility = View.GONE
            }
            val nodata = fragment.view!!.findViewById<LinearLayout>(R.id.no_data)
            nodata.visibility = View.GONE
        } else {
            fragment.hasData = false
            // The empty state appears only when nothing was loaded before, so an empty later page
            // leaves the current list in place.
            if (fragment.data!!.size == 0) {
                if (fragment.swip_refresh_rec != null) {
                    fragment.swip_refresh_rec!!.visibility = View.VISIBLE
                }
                fragment.coinView!!.visibility = View.INVISIBLE
                fragment.showSearch()
                Log.d(FollowFragment.TAG, "onNext: nodata")
                
                if (listDataBean.recAuthorList != null && listDataBean.recAuthorList.size > 0) {
                    fragment.up!!.visibility = View.GONE
                    fragment.initRecommend(listDataBean.recAuthorList)
                }
            }
        }
        
        val loadEnd = System.currentTimeMillis()
        val loadStart = loadStartTimes[0]
        
        fragment.hasload = false
        fragment.swipRefresh!!.isRefreshing = false
        if (fragment.swip_refresh_rec != null) {
            fragment.swip_refresh_rec!!.isRefreshing = false
        }
    }

    override fun onSubscribe(d: Disposable) {
        loadStartTimes[0] = System.currentTimeMillis()
    }

    override fun onError(e: Throwable) {
        fragment.hideLoading()
        fragment.swipRefresh!!.isRefreshing = false
        if (fragment.swip_refresh_rec != null) {
            fragment.swip_refresh_rec!!.isRefreshing = false
        }
        
        // The error view appears only while the list is still empty; pages already shown stay
        // visible.
        if (fragment.data!!.size == 0) {
            fragment.showError()
        }
        fragment.hasload = false
    }

    override fun onComplete() {
        fragment.hasload = false
    }
}
