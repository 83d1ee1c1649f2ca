/*
 * Contract the fragment uses to load, refresh and react to clicks on tags and list items.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.BaseContract
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TagListBean

interface RecommendPresenter : BaseContract {

    fun loadData()

    fun onTagClick(tag: TagListBean.TagBean)

    fun onItemClick(item: ListDataBean.ItemListBean, position: Int)

    fun refresh()
}
