/*
 * Trending-page fragment that shows a RecommendAdapter list and hands loading to a presenter
 * created in onCreate. It keeps its inflated root view, and onViewCreated builds the adapter and
 * loads data only while the adapter has no data, so a recreated view reuses the loaded list. The
 * show methods forward incoming data to the adapter. The launch methods pack a Bundle and post it
 * on RxBus under SHOW_VIDEO_LIST for another component to handle.
 */
package com.valvavia.hot.video.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.injection.ServiceProvider
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.valvavia.video.download.R
import com.hwangjr.rxbus.RxBus

class RecommendFragment : BaseViewPagerFragment(), RecommendView {

    override lateinit var presenter: RecommendPresenter

    private var listAdapter: RecommendAdapter? = null

    var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! assumes the fragment is attached here, and the presenter must exist before
        // onViewCreated calls loadData.
        val repository = ServiceProvider.provideRecommendRepository(context!!)
        presenter = RecommendPresenterImpl(this, repository)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the cached rootView keeps the list built earlier, which the data check in
        // onViewCreated depends on.
        var view: View
        //可复用
        if (rootView == null) {
            view = inflater.inflate(R.layout.fragment_recommend, container, false)
            rootView = view
        } else {
            view = rootView!!
        }
        return view
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        SensorsTracker.instance.trackPageShow("trending")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null adapter also makes this check true, so the first view creation always runs
        // initView and loadData.
        if (listAdapter?.getData() == null) {
            initView()
            presenter.loadData()
        }
    }

    private fun initView() {
        listAdapter = RecommendAdapter(context!!, ArrayList(), RecommendFragmentListener(this))
        // If the layout has no list id, the adapter is created but attached to nothing.
        view?.findViewById<RecyclerView>(R.id.list)?.let {

            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = listAdapter
        }
    }

    override fun showError() {
    }

    /**
     * These methods only forward to the adapter and do nothing until initView has created it.
     */
    override fun showTopData(tops: ArrayList<RecommendModel>) {
        listAdapter?.setData(tops)
    }


    fun showTopVideos(topVideos: ListDataBean) {
        listAdapter?.addVideos(topVideos)
    }

    fun showAuthorList(followedBean: FollowedBean) {
        listAdapter?.addAccounts(followedBean)
    }

    fun showTagList(tagList: TagListBean) {
        listAdapter?.addTags(tagList)
    }

    /**
     * Starts with an empty list and page 0, and relies on loadurl to fetch the videos; for tag id
     * 7 the url ends in tagId=7.
     */
    override fun launchTagVideoList(tag: TagListBean.TagBean) {
        val data = ArrayList<ListDataBean.ItemListBean>()
        val extras = Bundle()
        extras.putInt("flag", 21)
        extras.putSerializable("data", data)
        extras.putInt("position", 0)
        extras.putInt("page", 0)
        extras.putInt("tagflag", 2)
        extras.putString("loadurl", "/api/v1/index/tab/tag/video?tagId=" + tag.id)
        extras.putString("tagname", tag.showName)
        RxBus.get().post("SHOW_VIDEO_LIST", extras)
    }


    override fun launchVideoList(data: ArrayList<ListDataBean.ItemListBean>, position: Int) {
        val extras = Bundle()
        extras.putInt("flag", 21)
        extras.putSerializable("data", data)
        extras.putInt("position", 0)
        // An empty list also sets tagflag to 2, the same value the tag launch uses.
        if (data.size > 0) {
            extras.putInt("page", 0)
            extras.putString("loadurl", "/api/v1/index/tab/video/top?type=like")
        } else {
            extras.putInt("tagflag", 2)
            extras.putInt("page", 0)
            extras.putString("loadurl", "/api/v1/index/tab/video/top?type=like")
        }
        RxBus.get().post("SHOW_VIDEO_LIST", extras)
    }

    override fun getPageName(): String = "hot"
}
