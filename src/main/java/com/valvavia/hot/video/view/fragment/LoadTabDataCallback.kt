/*
 * Merges one page of videos for a single tab category into ForYouFragment's vertical list. A page
 * with data fills or extends the model found by findVerticalPosition. An empty page removes that
 * tab's model and its tab, then rebuilds the adapter and the popup. It shows the error view when
 * no models remain. onNext, onError and onComplete each clear hasload at the end.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.view.adapter.VerticalListAdapter
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoadTabDataCallback(
    private val forYouFragment: ForYouFragment,
    private val category: TabListIndexModel.Category,
    private val isStart: Int
) : Observer<ListDataBean> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(listDataBean: ListDataBean) {
        // A page counts as data only when count is above zero and itemList is non-null and
        // non-empty. Any other page removes the tab in the branch below.
        if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList.size > 0) {
            var verticalPosition = forYouFragment.findVerticalPosition(category)
            Log.d(ForYouFragment.TAG, "onNext: tab:" + category.name)
            ToastUtils.showToastIfEnabled("load tab " + category.name + ",isStart:" + isStart)
            val videoData = listDataBean.itemList[0]
            // Only the first item is preloaded, and it is skipped when its type is "ad".
            if (videoData.type != "ad") {
                forYouFragment.preloadCache(listDataBean.itemList[0])
            }
            Log.d(ForYouFragment.TAG, "onNext: verticalPosition:$verticalPosition")
            // A position of -1 skips the merge, so such a page is used only for the preload above.
            if (verticalPosition != -1) {
                // On the first page for a tab, its first item is marked to auto-play and that row
                // is refreshed. Later pages are appended and the rows showing this tab are told of
                // the inserted entries, so the item on screen is not bound again.
                if (forYouFragment.verticalAdapterModels!![verticalPosition].data.size == 0) {
                    forYouFragment.verticalAdapterModels!![verticalPosition].data.addAll(listDataBean.itemList)
                    forYouFragment.verticalAdapterModels!![verticalPosition].data[0].isShouldAutoPlay = true
                    forYouFragment.verticalAdapter!!.notifyItemChanged(verticalPosition)
                } else {
                    val model = forYouFragment.verticalAdapterModels!![verticalPosition]
                    // start holds the old size. For example, 10 existing items plus a page of 5
                    // report 5 items inserted at position 10, covering indices 10 to 14.
                    val start = model.data.size
                    model.data.addAll(listDataBean.itemList)
                    val videoList = forYouFragment.videoList!!
                    // Only rows currently attached to videoList are checked, and each is matched
                    // to this model by reference. The cast expects every child holder to be a
                    // VerticalViewHolder.
                    for (i in 0 until videoList.childCount) {
                        val row = videoList.getChildViewHolder(videoList.getChildAt(i)) as VerticalViewHolder
                        if (row.model === model) row.horizontalAdapter?.notifyItemRangeInserted(start, listDataBean.itemList.size)
                    }
                }
            }
        } else {
            if (forYouFragment.verticalAdapterModels!!.size == 0) {
                forYouFragment.showError()
                Log.d(ForYouFragment.TAG, "onNext: nodata")
            } else {
                for (verticalAdapterModel in forYouFragment.verticalAdapterModels!!) {
                    if (category.value == verticalAdapterModel.tab.value) {
                        forYouFragment.verticalAdapterModels!!.remove(verticalAdapterModel)
                        // Once the model is removed, the adapter is rebuilt from the shorter list
                        // with tabUrl, tabList's size and verticalListener. It is then reattached
                        // to videoList.
                        forYouFragment.verticalAdapter = VerticalListAdapter(forYouFragment.verticalAdapterModels,
                            forYouFragment.tabUrl,
                            forYouFragment.tabList!!.size,
                            "")
                        forYouFragment.verticalAdapter!!.setListener(forYouFragment.verticalListener!!)
                        forYouFragment.videoList!!.adapter = forYouFragment.verticalAdapter
                        // The matching tab is removed from tabList as well, so the rebuilt popup
                        // lists only tabs that still have a model.
                        for (tab in forYouFragment.tabList!!) {
                            if (category.value == tab.value) {
                                forYouFragment.tabList!!.remove(tab)
                                forYouFragment.initCategoryPopu(forYouFragment.tabList!!)
                                break
                            }
                        }
                    }
                }
                // If the removal left no models, the error view is shown.
                if (forYouFragment.verticalAdapterModels!!.size == 0) {
                    forYouFragment.showError()
                }
            }
        }
        forYouFragment.hasload = false
    }

    override fun onError(e: Throwable) {
        forYouFragment.hasload = false
        // A failed load shows the error view only when no model exists, so tabs that are already
        // loaded stay visible.
        if (forYouFragment.verticalAdapterModels!!.size == 0) {
            forYouFragment.showError()
        }
    }

    override fun onComplete() {
        forYouFragment.hasload = false
    }
}
