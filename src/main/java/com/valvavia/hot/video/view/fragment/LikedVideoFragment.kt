/*
 * Shows the liked-video list and keeps its paging, empty and error views in step with the server's
 * answers. onViewCreated builds the views and gives each listener, observer and callback object a
 * reference to this fragment, and those objects work through its public fields and methods. load
 * asks for the page at offset page. refresh must reset page and the preload flags before it calls
 * load, so the list starts again from offset zero. updateUI, showSearch and showError switch
 * between the list, empty and error views, and setCurrentPlay follows whichever player is now
 * current.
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
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.adapter.VideoListAdapter2
import com.valvavia.video.download.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The "Liked videos" page of HomeActivity's drawer: the device's liked videos in the collection
 * layout, paged by offset, with pull-to-refresh, load more near the end, scroll-to-top, retry and
 * the coin ring that pays a reward after 10 works.
 */
class LikedVideoFragment : BaseJavisFragment() {

    var vibrator: Vibrator? = null
    var coinView: CoinLodingView? = null
    var isRequestWatchReward = false
    var hasStopReward = false
    /**
     * Set once the detail preload request is sent; refresh resets firstPreload but not this flag.
     */
    var isPreload = false
    /**
     * Set at the start of every load; nothing in this class clears it.
     */
    var hasload = false
    var isNodata = false
    /**
     * True again after each refresh; together with isPreload it decides whether updateUI preloads.
     */
    var firstPreload = true
    /** Offset of the next page; the list observer adds one page size per page received. */
    var page = 0
    var data: ArrayList<ListDataBean.ItemListBean>? = ArrayList()
    var swipRefresh: SwipeRefreshLayout? = null
    /** Items that already advanced the coin ring. */
    val ids: MutableSet<Int> = HashSet()
    var videoPlayer: SampleCoverVideo? = null
    var videoList: RecyclerView? = null
    /** No row of this page holds comments, so the comment auto-scroll stays idle while this is null. */
    var commentList: RecyclerView? = null
    var error: View? = null
    var up: View? = null
    var scroller: RecyclerView.SmoothScroller? = null
    var commentLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Stays -1 until a player becomes current. Each setCurrentPlay overwrites it, which ends the
     * comment ticker started for the previous position.
     */
    var currentCommentPosition = -1
    var linearManager: LinearLayoutManager? = null
    private var adapter: VideoListAdapter2? = null
    private var noData: View? = null
    /**
     * A one-slot array handed to LikedListObserver, so the observer and the fragment share one
     * mutable value across requests.
     */
    private val requestTime = LongArray(1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_liked_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        view.findViewById<View>(R.id.drawer_layout_tip).setOnClickListener(DrawLayoutClickListener)
        view.findViewById<View>(R.id.refresh).setOnClickListener(LikedVideoRefreshClickListener(this))
        view.findViewById<View>(R.id.explore).setOnClickListener(ExploreClickListener)
        view.findViewById<View>(R.id.retry).setOnClickListener(LikedVideoRetryClickListener(this))
        noData = view.findViewById(R.id.no_data)
        error = view.findViewById(R.id.error)
        // Tapping the error view itself also reloads, not only the retry button.
        error!!.setOnClickListener(LikedVideoReloadClickListener(this))
        up = view.findViewById(R.id.up)
        up!!.setOnClickListener(LikedVideoScrollToTopListener(this))
        coinView = view.findViewById(R.id.coin_view)
        coinView!!.setListener(LikedVideoCoinCallback(this))
        swipRefresh = view.findViewById(R.id.swip_refresh)
        swipRefresh!!.setOnRefreshListener(LikedVideoRefreshListener(this))

        linearManager = LinearLayoutManager(context)
        scroller = LinearSmoothScroller(context)
        adapter = VideoListAdapter2(data, requireActivity(), "follow", "collection")
        // The mode is set right after construction, before the adapter is attached to the list.
        adapter!!.mode = VideoListAdapter2.MODE_COLLECTION
        adapter!!.setPlayListener(LikedVideoPlayerCallback(this))
        videoList = view.findViewById(R.id.video_list)
        videoList!!.layoutManager = linearManager
        videoList!!.adapter = adapter
        videoList!!.addOnScrollListener(LikedVideoScrollListener(this))

        // A page shown again keeps what it has loaded; the first showing loads page one.
        if (data!!.isEmpty()) {
            // The spinner shows before the first request leaves.
            swipRefresh!!.isRefreshing = true
            load()
        }
    }

    override fun onPause() {
        super.onPause()
        com.shuyu.gsyvideoplayer.k.g()
    }

    /** Asks the server for the next page of liked videos, from offset [page]. */
    fun load() {
        // hasload is marked before the request is sent, not when it answers.
        hasload = true
        // With page size 10, the first call asks for offset 0 and limit 10. Once that page
        // arrives, page becomes 10. The call runs on the io scheduler and its result comes back on
        // the main thread, so the observer may touch views.
        ApiClient.getApi().getLikedVideos(page, getPageSize())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikedListObserver(this, requestTime))
    }

    /** Starts again from the first page: the list is emptied and playback stops. */
    fun refresh() {
        com.shuyu.gsyvideoplayer.k.h()
        // All three resets must happen before load, so the request asks for offset 0 and updateUI
        // may preload again.
        page = 0
        isNodata = false
        firstPreload = true
        noData?.visibility = View.GONE
        // The old rows are cleared first, so the new first page is not appended after them.
        adapter?.clearItems()
        swipRefresh?.isRefreshing = true
        load()
    }

    /** Appends one page; before the user first scrolls, the first video's play URL is fetched ahead. */
    fun updateUI(list: ArrayList<ListDataBean.ItemListBean>) {
        // An earlier error or empty view is hidden, and the list container is shown again because
        // showError hides it.
        error?.visibility = View.GONE
        noData?.visibility = View.GONE
        swipRefresh?.visibility = View.VISIBLE
        adapter?.appendItems(list)
        // Only a page arriving while firstPreload is true and no preload has been sent can trigger
        // one.
        if (firstPreload && !isPreload) {
            // Example: if the first item is not of type "video" and the second is a video with one
            // play URL, the second is chosen. If nothing matches, this returns after the append
            // and isPreload stays false, so the next page may try again.
            val bean = list.firstOrNull { "video" == it.type && it.playUrlList != null && it.playUrlList.isNotEmpty() } ?: return
            isPreload = true
            // Only the first play URL is requested; the observer also receives the bean.
            ApiClient.getApi().getDetail(bean.playUrlList[0])
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LikedDetailPreloadObserver(this, bean))
        }
    }

    /** Nothing liked yet: shows the empty view and its way to the For you feed. */
    fun showSearch() {
        error?.visibility = View.GONE
        // The list container's visibility is left as it was.
        noData?.visibility = View.VISIBLE
    }

    fun showError() {
        noData?.visibility = View.GONE
        // The list container is hidden here, and only updateUI shows it again.
        swipRefresh?.visibility = View.GONE
        error?.visibility = View.VISIBLE
    }

    /** The bound player at [position] is the current one; its comments, if any, scroll by one each tick. */
    fun setCurrentPlay(position: Int) {
        currentCommentPosition = position
        // With commentList null, no ticker starts at all.
        if (commentList != null) {
            // Example: setCurrentPlay(3) and then setCurrentPlay(5). The ticker for 3 fails
            // takeWhile at its next 2-second tick and completes without reaching the consumer.
            // Ticks come from the interval's own scheduler and are moved to the main thread.
            Observable.interval(2, TimeUnit.SECONDS)
                    .takeWhile { currentCommentPosition == position }
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LikedVideoScrollConsumer<Long>(this, position))
        }
    }

    /** Claims the reward of [type], signed as every ad-task request is; AdTaskObserver pays it out. */
    fun requestWatchReward(type: Int) {
        // type is only logged here; the request itself does not carry it.
        Log.d(TAG, "requestWatchReward: $type")
        ApiClient.signedAdTask()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdTaskObserver(this))
    }

    companion object {
        val TAG: String = LikedVideoFragment::class.java.simpleName

        /**
         * Used as the request limit and as the step by which page grows.
         */
        fun getPageSize(): Int = 10

        @JvmStatic
        fun newInstance(): LikedVideoFragment = LikedVideoFragment()
    }
}
