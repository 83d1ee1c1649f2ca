/*
 * Forwards item and category events from an adapter to ForYouFragment, which holds all the state
 * these callbacks change. Selecting a tab updates the fragment's playing index, and load-more
 * shows a swipe guide only while a stored flag allows it. Clicking a category stores its value as
 * the current tab and toggles the fragment's category popup.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.adapter.ItemActionListener

class CategoryClickListener internal constructor(private val fragment: ForYouFragment) : ItemActionListener {
    override fun onTabSelected(pos: Int) {
        fragment.currentPlaying = pos
    }

    override fun onLoadMore() {
        // The flag defaults to true, so the first call shows the guide; writing false makes later
        // calls skip it.
        if (SpUtils.instances!!.getBoolean(AppPrefs.instance.typeTag, true)) {
            SpUtils.instances!!.putBoolean2(AppPrefs.instance.typeTag, false, true)
            fragment.showSwipeGuide()
        }
    }

    override fun onRetry() {
        fragment.checkSearchAnimation()
    }

    override fun onPageChanged() {
        fragment.showPlay(0)
    }

    override fun onCategoryClick(view: View, tab: TabListIndexModel.Category) {
        fragment.currentTab = tab.value
        Log.d(ForYouFragment.TAG, "clickCategory: currentTab=" + fragment.currentTab!!)

        // When categoryPopu is null the tab is still stored, but no popup is shown or dismissed.
        fragment.categoryPopu?.let { awemePopupWindow ->
            if (awemePopupWindow.isShowing()) {
                awemePopupWindow.dismiss()
            } else {
                // The x offset of minus the anchor width moves the popup one anchor width to the
                // left of the clicked view.
                awemePopupWindow.showAsDropDown(view, -view.width, 0)
            }

        }
    }

    override fun onCategoryChanged(tab: TabListIndexModel.Category, position: Int) {
        fragment.loadData(tab, position)
    }
}
