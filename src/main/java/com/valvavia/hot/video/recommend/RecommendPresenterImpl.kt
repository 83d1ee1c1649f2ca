/*
 * Acts as the presenter between RecommendView and RecommendRepository. loadData starts the
 * repository call, and RecommendLoadCallback returns the outcome to the view obtained through
 * getView. Tag, item and "more" clicks become navigation calls on the view.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TagListBean

class RecommendPresenterImpl internal constructor(
    private var view: RecommendView,
    private var repository: RecommendRepository
) : RecommendPresenter {
    fun getView(): RecommendView {
        return view
    }

    /**
     * Asks the view to open the video list with an empty list and position 0.
     */
    override fun refresh() {
        view.launchVideoList(ArrayList<ListDataBean.ItemListBean>(), 0)
    }

    override fun loadData() {
        repository.loadRecommend(RecommendLoadCallback(this))
    }

    override fun onTagClick(bean: TagListBean.TagBean) {
        view.launchTagVideoList(bean)
    }

    /**
     * pos is the card's position in the nested grid, passed on unchanged next to a list that holds
     * only that card.
     */
    override fun onItemClick(video: ListDataBean.ItemListBean, pos: Int) {
        val list = ArrayList<ListDataBean.ItemListBean>()
        list.add(video)
        view.launchVideoList(list, pos)
    }
}
