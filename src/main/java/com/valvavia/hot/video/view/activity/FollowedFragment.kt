/*
 * Shows a paged list of followed accounts with pull-to-refresh and an empty-state view.
 * onCreateView builds the views and wires helper listener objects that keep a reference to this
 * fragment and call back into its internal members. onViewCreated starts the first load, which
 * requests a page of num items from offset start on an IO thread and delivers the result on the
 * main thread to consumer objects. refresh resets paging and clears the shared data list that the
 * adapter also holds. loadRecommend and insertRecommend put recommended entries into the same
 * adapter.
 */
package com.valvavia.hot.video.view.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FollowedFragment : Fragment() {

    /**
     * Defaults to 1 and is replaced in onCreate from the arguments bundle.
     */
    private var mColumnCount = 1
    internal lateinit var swipe: SwipeRefreshLayout
    private var recyclerView: RecyclerView? = null
    internal var linearManager: LinearLayoutManager? = null
    /**
     * The same list object is handed to FollowAdapter, so clearing it here also empties the
     * adapter's rows.
     */
    internal val data = ArrayList<ChannelAccountBean>()
    internal var adapter: FollowAdapter? = null
    /**
     * Page size sent with every followed-list request.
     */
    private val num = 30
    /**
     * Offset of the next page; refresh sets it back to 0.
     */
    internal var start = 0
    private var nodata: View? = null
    private var title: View? = null
    internal var hasRecommend = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var followed: ImageView? = null
    /**
     * Set to true at the start of every load call and never reset in this class.
     */
    internal var hasload = false

    @SensorsDataInstrumented
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()


        try {
            val jsonObject = JSONObject().apply {
                put("page_url", "follow_list")
                put("source_channel", "INSTAGRAM")
            }
            SensorsTracker.getInstance().reportPageShow(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        // This lookup uses a different R class than the rest of the fragment, and the safe call
        // skips the listener when no such view is found.
        requireView().findViewById<ImageView>(com.valvavia.hot.video.R.id.drawer_layout_tip)?.setOnClickListener(ShowDrawLayoutListener)

        //首次加载的时候是recyclerview显示转圈
        swipe.isRefreshing = true
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView(view: View) {
        // These lookups run from onCreateView, so the views exist before onViewCreated calls load.
        recyclerView = view.findViewById(R.id.list)

        val context = view.context
        linearManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = linearManager

        nodata = view.findViewById(R.id.no_data)
        title = view.findViewById(R.id.drawer_layout_title)
        // The retry button opens the search screen rather than reloading the list.
        view.findViewById<View>(R.id.retry).setOnClickListener(SearchClickListener(this))

        // adapter stays null when the fragment has no context yet, and the adapter!! calls below
        // then throw.
        adapter = this.context?.let {
            FollowAdapter(it, data)
        }
        recyclerView!!.adapter = adapter

        swipe = view.findViewById(R.id.swip_refresh)
        swipe.setOnRefreshListener(RefreshListener(this))
        scrollListener = FollowedScrollListener(this)
        recyclerView!!.addOnScrollListener(scrollListener!!)
    }

    internal fun refresh() {
        // Resets paging to the first page and empties the list (and its rows) before fetching
        // again, so the fetched page is inserted into an empty list.
        start = 0
        data.clear()
        adapter?.notifyDataSetChanged()
        load()
    }

    internal fun load() {
        // The flag is set before the request is sent, so it is already true while the request is
        // still running.
        hasload = true

        ApiClient.getApi().fetchFollowed("author", start, num)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowedSuccessConsumer(this), FollowedErrorConsumer(this))
    }

    internal fun hideError() {
        // nodata!! requires initView to have run; calling this before the view exists throws.
        nodata!!.visibility = View.GONE
    }

    internal fun showError() {
        nodata!!.visibility = View.VISIBLE
    }


    internal fun loadRecommend() {
        // Failures of this request go to ShowErrorConsumer rather than the followed-list error
        // consumer.
        ApiClient.getApi().getRecommend("author")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendConsumer(this), ShowErrorConsumer(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_followed_list, container, false)
        initView(view)
        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 if the bundle exists but lacks the key.
            mColumnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    internal fun updateUi(opt: ArrayList<ChannelAccountBean>) {
        // Adds a fetched page after the existing rows, which is how later pages extend the list.
        adapter!!.appendItems(opt)
    }

    /**
     * 插入推荐列表
     */
    internal fun insertRecommend(opt: ArrayList<ChannelAccountBean>) {
        // Index 1 needs at least one element in opt; for a list of 3 items, the marker bean
        // becomes the 2nd of 4 entries.
        opt.add(1, ChannelAccountBean(2))
        adapter!!.replaceItems(opt)
        hasRecommend = true
        // The no-data view is made visible together with the recommendations, not hidden.
        showError()
    }

    companion object {

        /**
         * Shared by newInstance and onCreate so the argument is written and read under one key.
         */
        private var ARG_COLUMN_COUNT = "column-count"

        fun newInstance(columnCount: Int): FollowedFragment {
            val fragment = FollowedFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each instrumented override first calls super and then reports the same lifecycle event
        // to the Sensors auto-track helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }
}
