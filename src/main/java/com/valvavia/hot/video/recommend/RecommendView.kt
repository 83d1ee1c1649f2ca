/*
 * Callbacks the presenter uses to push data into the screen and open video lists; the hide methods
 * default to doing nothing, so implementers override only the ones they need.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean

interface RecommendView : BaseView<RecommendPresenter> {

    fun showTopData(tops: ArrayList<RecommendModel>)

    fun launchVideoList(data: ArrayList<ListDataBean.ItemListBean>, position: Int)

    fun launchTagVideoList(tag: TagListBean.TagBean)

    fun hideTopVideos() {}

    fun hideAuthorList() {}

    fun hideTagList() {}
}
