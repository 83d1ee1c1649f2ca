/*
 * Closes the category popup on every pick. It then switches the ForYouFragment to the picked tab
 * through clickTab, but only for a non-null category whose value differs from currentTab, so
 * picking the open tab does nothing more.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.view.adapter.CategoryListener

class CategoryClickHandler(private val fragment: ForYouFragment) : CategoryListener {

    override fun onCategoryClick(category: TabListIndexModel.Category?) {
        if (fragment.categoryPopu != null) {
            fragment.categoryPopu!!.dismiss()
        }
        if (category == null || category.value == fragment.currentTab) {
            return
        }
        fragment.clickTab(category)
    }
}
