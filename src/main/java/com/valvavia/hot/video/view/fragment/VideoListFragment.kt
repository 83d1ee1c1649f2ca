/*
 * Shows a vertical list of videos taken from the fragment arguments, mixes in ad placeholders and
 * starts at a given position. onViewCreated first runs initData, which fills data21 or data22
 * depending on flag. It then runs initView, which picks the layout manager, scroll listeners and
 * adapter from tagFlag and flag. When loadUrl is set, preloadNextPage fetches more items through
 * VideoListObserver and a header titled with tagName is shown.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.hot.video.view.adapter.VideoListAdapter
import com.valvavia.hot.video.view.adapter.VideoListAdapter2
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * A fragment representing a list of Items.
 */
class VideoListFragment : Fragment() {
    private val mColumnCount = 1
    internal var isLoading: Boolean = false
    var recyclerView: RecyclerView? = null
    /**
     * Sent as the page query parameter by preloadNextPage. It comes from the page argument and
     * defaults to 0.
     */
    var page = 0
    var adapter: VideoListAdapter2? = null
    internal var position: Int = 0
    var tagFlag = 0
    var rootView: View? = null

    /**
     * A flag of 21 fills data21 from ItemListBean data, and any other value fills data22. initView
     * shows data22 only when flag is exactly 22.
     */
    internal var flag: Int = 0
    internal var data21: ArrayList<ListDataBean.ItemListBean> = ArrayList<ListDataBean.ItemListBean>()
    internal var data22: ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX> = ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>()
    var num = 10
    var loadUrl: String = ""
    var tagName: String = ""
    private fun initData() {
        // Both lists are cleared first, so running again on a recreated view does not append
        // duplicates.
        data21.clear()
        data22.clear()
        arguments?.let {
            position = it.getInt("position")
            page = it.getInt("page", 0)
            tagFlag = it.getInt("tagflag", 1)
            loadUrl = it.getString("loadurl", "")
            tagName = it.getString("tagname", "Videos")
            flag = it.getInt("flag")
            if (flag == 21) {
                val data = it.getSerializable("data") as ArrayList<ListDataBean.ItemListBean>
                if (data.isNotEmpty()) {
                    val adConfigManager = AdConfigManager.getInstance()
                    val adPageTag = "forYou"
                    for (i in data.indices) {
                        // An ad placeholder goes before item i when three things hold: i is a
                        // multiple of getAuthorDetailPerTimes, i is greater than position, and an
                        // ad is ready. With a per-times value of 3, position 2 and 8 items, ads
                        // land before items 3 and 6, giving 10 rows. Nothing is inserted at or
                        // before position, so rows 0 to position keep their indexes and the later
                        // scrollToPosition still lands on the chosen item.
                        if (i % adConfigManager.getAuthorDetailPerTimes() == 0 &&
                                i > position) {
                            if (adConfigManager.isAdReady(adPageTag)) {
                                data21.add(ListDataBean.ItemListBean("ad", adPageTag))
                            }
                        }
                        data21.add(data[i])
                    }
                }
            } else {
                val data = it.getSerializable("data") as ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>
                // The same ad rule as above, applied to the data22 edges.
                data.forEachIndexed { index, bean ->
                    val adConfigManager = AdConfigManager.getInstance()
                    val adPageTag = "forYou"
                    if (index % adConfigManager.getAuthorDetailPerTimes() == 0
                            && index > position) {
                        if (adConfigManager.isAdReady(adPageTag)) {
                            data22.add(InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX("ad", adPageTag))
                        }
                    }
                    data22.add(bean)
                }
            }
        }
    }

    private fun initView() {
        val context = rootView!!.context
        recyclerView = rootView!!.findViewById(R.id.list)
        val manager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL, false)
        manager.setPageListener(VideoPlayListener(this))
        // A tagFlag of 2 uses a plain linear list with its own scroll listener. Every other value
        // uses ViewPagerLayoutManager, with a preload listener only when flag is 21.
        if (tagFlag == 2) {
            val llm = LinearLayoutManager(context)
            recyclerView?.setLayoutManager(llm)
            recyclerView?.addOnScrollListener(VideoListScrollListener(this, llm))
        } else {
            recyclerView?.setLayoutManager(manager)
            if (flag == 21) {
                recyclerView?.addOnScrollListener(PreloadScrollListener(this, manager))
            }
        }
        // Only flag 22 uses VideoListAdapter, which leaves the adapter field null. All other flags
        // show data21 through VideoListAdapter2, in video mode unless tagFlag is 2.
        if (flag == 22) {
            recyclerView?.setAdapter(VideoListAdapter(data22, activity!!, 22))
        } else {
            adapter = VideoListAdapter2(data21, activity!!, "play_storage", "no")
            if (tagFlag != 2) {
                adapter?.mode = VideoListAdapter2.TYPE_VIDEO
            } else {
                adapter?.mode = VideoListAdapter2.TYPE_AD
            }
            recyclerView?.setAdapter(adapter)
        }
    }

    internal fun preloadNextPage() {
        if (loadUrl.isNotBlank()) {
            // Parameters are appended with "&", so loadUrl must already contain a query string.
            // For loadUrl "list?tag=a", page 0 and num 10, the request URL is the base URL
            // followed by "list?tag=a&page=0&num=10". This method does not advance page.
            ApiClient.getApi().loadVideos(ApiClient.getBaseUrl() + loadUrl + "&page=" + page + "&num=" + num)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoListObserver(this))
        }
    }

    companion object {
        private val ARG_COLUMN_COUNT = "column-count"

        /**
         * The bundle becomes the arguments that initData reads: position, page, tagflag, loadurl,
         * tagname, flag and data.
         */
        fun newInstance(extras: Bundle): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_item_list, container, false)
        return rootView
    }


    override fun onPause() {
        super.onPause()
        com.shuyu.gsyvideoplayer.k.g()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because initView reads flag and tagFlag and hands
        // data21 or data22 to the adapter.
        initData()
        initView()
        // When no items were handed in, the first page is fetched from loadUrl instead.
        if (flag == 21 && data21.size == 0) {
            preloadNextPage()
        }
        // The header shows only for lists that have a load URL. The default title "Videos" is
        // displayed as "Hot Videos".
        if (!TextUtils.isEmpty(loadUrl)) {
            if (tagName == "Videos") {
                tagName = "Hot Videos"
            }
            this.view!!.findViewById<View>(com.valvavia.hot.video.R.id.header_layout)?.visibility = View.VISIBLE
            this.view!!.findViewById<ImageView>(com.valvavia.hot.video.R.id.drawer_layout_tip)?.setOnClickListener(ShowDrawLayoutClickListener)
            this.view!!.findViewById<TextView>(com.valvavia.hot.video.R.id.drawer_layout_title)?.text = tagName
            AdConfigManager.getInstance().onPageShown()
        }
        Log.d("video", "scroll:$position")
        recyclerView?.scrollToPosition(position)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each tracked lifecycle callback calls super first and then reports the event to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
