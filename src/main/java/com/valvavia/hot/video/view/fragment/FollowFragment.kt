/*
 * load asks the API for one page of followed-author videos and sends the reply to
 * FollowListObserver, while page, hasload, hasData and isNodata record where paging stands.
 * updateUI, showSearch, initRecommend, showError and hideLoading are the entry points that show a
 * page's outcome on screen. refresh resets the paging flags and empties the adapter before loading
 * again, and clickRefresh also scrolls to the top first. preload resolves an item's play URL
 * through getDetail before it plays, and setCurrentPlay starts the comment ticker for the playing
 * row. The coin ring reports through CoinRewardListener; requestWatchReward sends the claim, and
 * its reply comes back to getReward through AdTaskRewardObserver.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.activity.FollowedAdapter
import com.valvavia.hot.video.view.adapter.VideoListAdapter2
import com.valvavia.video.download.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * "Follow videos" page of the follow tab: videos of the followed authors, paged by offset. An empty
 * first page shows the explore/search prompt and the recommended authors the server sends; a failed
 * first page shows the retry view. Liking new items fills the coin ring, which claims a reward.
 */
class FollowFragment : BaseViewPagerFragment() {

    var swipRefresh: SwipeRefreshLayout? = null
    var swip_refresh_rec: SwipeRefreshLayout? = null
    var videoList: RecyclerView? = null
    var linearManager: LinearLayoutManager? = null
    /**
     * Given to VideoListAdapter2 when the adapter is created; loadTemp treats a non-empty list as
     * a page already shown.
     */
    var data: ArrayList<ListDataBean.ItemListBean>? = ArrayList()
    /**
     * Sent as getFollowVideos' first argument; refresh sets it back to 0, and updateUI treats 0 as
     * the first page.
     */
    var page = 0
    /**
     * Set before the first request so loadTemp cannot start a second one while the first is on its
     * way.
     */
    var hasload = false
    /**
     * refresh puts hasData back to true and isNodata back to false before each new first page.
     */
    var hasData = true
    var isNodata = false
    /**
     * preload clears it when the item at the position needs no detail request.
     */
    var isPreload = false
    var firstPreload = false
    /**
     * getReward clears it once any reply arrives, so another claim can be made.
     */
    var isRequestWatchReward = false
    var hasStopReward = false
    var coinView: CoinLodingView? = null
    var up: View? = null
    var error: View? = null
    val ids: MutableSet<Int> = HashSet()
    var videoPlayer: SampleCoverVideo? = null
    var vibrator: Vibrator? = null
    /**
     * Created in onCreateView; reading it before then throws, as with any unset lateinit.
     */
    lateinit var scroller: RecyclerView.SmoothScroller
    var commentList: RecyclerView? = null
    var commentLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * The position given to the latest setCurrentPlay.
     */
    var currentCommentPosition = 0
    private var adapter: VideoListAdapter2? = null
    private var noData: View? = null
    private var loading: View? = null
    private var recList: RecyclerView? = null
    /**
     * The running 2-second ticker, kept so the next setCurrentPlay can dispose of it before
     * starting another.
     */
    private var commentTicks: Disposable? = null

    override fun getPageName(): String = "follow"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_follow, container, false)
        // getSystemService may give no vibrator, so the type is nullable and getReward calls it
        // with a safe call.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        scroller = TopSnapScroller(requireContext())
        loading = view.findViewById(R.id.loading)
        noData = view.findViewById(R.id.no_data)
        error = view.findViewById(R.id.error)
        up = view.findViewById(R.id.up)
        coinView = view.findViewById(R.id.coin)
        coinView!!.setListener(CoinRewardListener(this))

        adapter = VideoListAdapter2(data, requireActivity(), "follow", "follow")
        // The follow mode is set on the adapter right after construction, before it is attached to
        // the list.
        adapter!!.mode = VideoListAdapter2.MODE_FOLLOW
        adapter!!.setPlayListener(FollowPlayerCallback(this))
        linearManager = LinearLayoutManager(context)
        videoList = view.findViewById(R.id.list)
        videoList!!.layoutManager = linearManager
        videoList!!.adapter = adapter
        videoList!!.addOnScrollListener(FollowScrollListener(this))

        swipRefresh = view.findViewById(R.id.swip_refresh)
        // Two swipe layouts: swipRefresh restarts the video list through refresh, and
        // swip_refresh_rec, around the recommended authors, has its own FollowLoadListener.
        swipRefresh!!.setOnRefreshListener(FollowSwipeRefreshListener(this))
        swip_refresh_rec = view.findViewById(R.id.swip_refresh_rec)
        swip_refresh_rec!!.setOnRefreshListener(FollowLoadListener(this))
        recList = view.findViewById(R.id.rec_list)
        recList!!.layoutManager = LinearLayoutManager(context)

        up!!.setOnClickListener(FollowScrollTopClickListener(this))
        view.findViewById<View>(R.id.refresh).setOnClickListener(FollowRefreshClickListener(this))
        // ExploreButtonClickListener is a single shared object; the other listeners are built per
        // fragment because they call back into this one.
        view.findViewById<View>(R.id.explore).setOnClickListener(ExploreButtonClickListener)
        view.findViewById<View>(R.id.search).setOnClickListener(FollowSearchClickListener(this))
        view.findViewById<View>(R.id.retry).setOnClickListener(FollowRetryClickListener(this))
        view.findViewById<View>(R.id.error_search).setOnClickListener(FollowSearchClickListener2(this))
        error!!.setOnClickListener(FollowRefreshClickListener2(this))
        return view
    }

    /** The first page loads when the page is first shown. */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        loadTemp()
    }

    /** Loads the first page unless one is shown or on its way; the view must exist. */
    fun loadTemp() {
        if (view == null || hasload || data!!.size > 0) {
            return
        }
        hasload = true
        load()
    }

    fun load() {
        // Each call gets a fresh one-slot LongArray for FollowListObserver. bindToLifecycle ends
        // the request with the fragment, the call runs on the io scheduler, and its reply arrives
        // on the main thread.
        ApiClient.getApi().getFollowVideos(page, getPageSize())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowListObserver(this, LongArray(1)))
    }

    /** Starts again from the first page, dropping what is shown. */
    fun refresh() {
        page = 0
        hasData = true
        isNodata = false
        hasload = true
        // The adapter is emptied before the request, so the new first page is not appended after
        // the old items.
        adapter?.clearItems()
        // The spinner is turned on here too, so it also shows when refresh comes from clickRefresh
        // rather than a swipe.
        swipRefresh?.isRefreshing = true
        load()
    }

    /** Called from the tab strip and after a follow: back to the top with fresh data. */
    fun clickRefresh() {
        if (view == null) {
            return
        }
        // Scrolls first, so the emptied list is at the top when the new page arrives.
        videoList!!.scrollToPosition(0)
        refresh()
    }

    fun updateUI(list: ArrayList<ListDataBean.ItemListBean>) {
        // The first page triggers the detail preload on the next layout pass.
        firstPreload = page == 0
        // appendItems adds after whatever is shown, so pages pile up until refresh clears them.
        adapter!!.appendItems(list)
        // A success after showError hides the error view and shows the list again, reversing
        // showError's two changes.
        error!!.visibility = View.GONE
        swipRefresh!!.visibility = View.VISIBLE
        // The recommended authors took "up" away (GONE); with a list again, scrolling up shows it.
        if (up!!.visibility == View.GONE) {
            up!!.visibility = View.INVISIBLE
        }
    }

    fun hideLoading() {
        loading?.visibility = View.GONE
    }

    /** Nothing followed yet: the explore/search prompt replaces the list. */
    fun showSearch() {
        swipRefresh!!.visibility = View.GONE
        noData!!.visibility = View.VISIBLE
    }

    fun initRecommend(list: ArrayList<RecModel>) {
        // A new FollowedAdapter replaces any earlier one, so only the authors passed in the latest
        // call show.
        recList!!.adapter = FollowedAdapter(requireContext(), list)
    }

    override fun showError() {
        // Toggles the same two views as updateUI, in the opposite direction.
        swipRefresh!!.visibility = View.GONE
        error!!.visibility = View.VISIBLE
    }

    /** Rewards are paused: the coin ring goes away. */
    fun hide() {
        hasStopReward = true
        // INVISIBLE rather than GONE, so the ring keeps its space in the layout.
        coinView?.visibility = View.INVISIBLE
    }

    /** Fetches the play URL of the item at [position] ahead of playback. */
    fun preload(list: ArrayList<ListDataBean.ItemListBean>, position: Int) {
        val item = list.getOrNull(position)
        // Only a video item with no playUrl yet and at least one playUrlList entry needs the
        // detail request; e.g. position 5 in a 3-item list gets null from getOrNull, clears
        // isPreload and returns.
        if (item == null || "video" != item.type || item.playUrl != null || item.playUrlList.isNullOrEmpty()) {
            isPreload = false
            return
        }
        // The first playUrlList entry is the one resolved, and VideoPreloadObserver gets the item
        // together with the reply.
        ApiClient.getApi().getDetail(item.playUrlList[0])
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPreloadObserver(this, item))
    }

    /** Auto-scrolls the playing row's comment list, when it has one, every 2 seconds. */
    fun setCurrentPlay(position: Int) {
        currentCommentPosition = position
        // The old ticker is disposed of even when there is no commentList, so at most one row ever
        // scrolls.
        commentTicks?.dispose()
        if (commentList != null) {
            // interval first emits after 2 seconds, not at once, and ScrollTickConsumer gets the
            // position fixed at this call.
            commentTicks = Observable.interval(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScrollTickConsumer<Long>(this, position))
        }
    }

    /** Claims the watch reward, signed as the other ad-task calls are; [type] is only logged. */
    fun requestWatchReward(type: Int) {
        Log.d(TAG, "requestWatchReward: $type")
        ApiClient.signedAdTask()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdTaskRewardObserver(this))
    }

    /** null: the ring is full and the claim is on its way; a reply with code 0 pays out. */
    fun getReward(model: AdTaskModel?) {
        if (model == null) {
            return
        }
        // Only code 0 vibrates, shows data as a toast and empties the ring; any other code only
        // clears isRequestWatchReward below.
        if (model.code == 0) {
            vibrator?.vibrate(300)
            ToastUtils.showToast(model.data)
            coinView!!.setProgress(0)
        }
        isRequestWatchReward = false
    }

    companion object {
        const val TAG = "FollowFragment"

        /**
         * Ten items per request, sent as getFollowVideos' second argument.
         */
        fun getPageSize(): Int = 10

        fun newInstance(): FollowFragment = FollowFragment()
    }
}
