/*
 * The state lives in verticalAdapterModels, one model per server tab, each holding that tab's
 * loaded videos and the index of the one shown. The vertical list repeats these rows in rounds.
 * Loading runs loadTabList, then loadVertical for the row on screen, then loadData per tab, while
 * loadingTabs and the page-size rule keep requests from overlapping or repeating.
 * playCurrentPosition reaches the player inside a horizontal row, the coin ring moves through the
 * resume, pause, getReward, hide and checkAnimate flags, and SpUtils flags make each guide show
 * once. dimWindow sets the window to half alpha before a popup, and resetWindow restores full
 * alpha.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.PlayerLauncher
import com.valvavia.hot.video.utils.ShakeAnimator
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.CoinLodingView
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.hot.video.view.adapter.CategoryAdapter
import com.valvavia.hot.video.view.adapter.ItemActionListener
import com.valvavia.hot.video.view.adapter.VerticalListAdapter
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import com.valvavia.hot.video.view.adapter.VideoListAdapter2
import com.valvavia.video.download.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The "For you" tab: a vertical pager of categories (one row per tab from the server), each row a
 * horizontal pager of its videos. The helper classes beside it do the work: the tab list goes to
 * LoadTabListCallback, each tab's pages to LoadTabDataCallback, vertical swipes to
 * ForYouPageListener, row events to CategoryClickListener and the 30 s coin ring to
 * CoinViewListener, whose reward request is answered through RewardObserver.
 */
open class ForYouFragment : BaseViewPagerFragment() {

    var rootView: View? = null
    var videoList: RecyclerView? = null
    var verticalAdapter: VerticalListAdapter? = null
    var verticalListener: ItemActionListener? = null
    /** One model per tab, in the order of tabList; the vertical rows map onto it by row % size. */
    val verticalAdapterModels = CopyOnWriteArrayList<VerticalAdapterModel>()
    /**
     * Null until tabs arrive; loadVertical does nothing while it is null or empty.
     */
    var tabList: ArrayList<TabListIndexModel.Category>? = null
    /**
     * Maps row index to tab; updateList rebuilds it and passes it to VerticalListAdapter.
     */
    val tabUrl = SparseArray<TabListIndexModel.Category>()
    /**
     * The value of the category last picked in the popup.
     */
    var currentTab: String? = null

    /**
     * Layout position of the row on screen; it can exceed the model count, so lookups take it
     * modulo the number of models.
     */
    var currentSelected = 0
    var lastRelease = 0
    var currentPlaying = 0
    var currentFininshPlaying = 0
    /** A page of more videos is on its way; the tab callbacks clear it. */
    var hasload = false
    /** The tabs (values) whose next page is on its way. */
    private val loadingTabs = HashSet<String>()

    var coinView: CoinLodingView? = null
    /** A coin run (30 s of watching) has started and not yet been rewarded. */
    var hasFinishTask = false
    /**
     * While true, resume leaves the ring alone; getReward clears it.
     */
    var hasRequestReward = false
    /**
     * Set by hide, so checkAnimate brings back only a coin taken away for the waiting limit.
     */
    var coinHasInvisiable = false
    /**
     * Stops resume from running the ring; hide sets it and checkAnimate clears it.
     */
    var hasStopReward = false

    var right_slide: View? = null
    var animation: LottieAnimationView? = null
    var popuCoinAnimation: LottieAnimationView? = null
    var lottieAnimationView: LottieAnimationView? = null

    /**
     * The popups are kept so they can be dismissed later. coinPopu, handPopupWindow and
     * swipeGuidePopu are built once and shown again, while the others are rebuilt on each show.
     */
    var categoryPopu: PopupWindow? = null
    var coinPopu: PopupWindow? = null
    var handPopupWindow: PopupWindow? = null
    var horizontalPopu: PopupWindow? = null
    var nomoneyPopu: PopupWindow? = null
    var swipeGuidePopu: PopupWindow? = null

    init {
        // Sets the inherited PAGE value at construction, before any view exists.
        PAGE = "foryou"
    }

    override fun getPageName(): String {
        return "foryou"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is kept, so the rows and their players outlive a destroyed view.
        if (rootView == null) {
            // Inflated with attachToRoot false, because the container adds the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_foryou, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views are set up before super, which reports the first visibility.
        if (videoList == null) {
            initView(view)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView(view: View) {
        videoList = view.findViewById(R.id.video_list)
        val layoutManager = ViewPagerLayoutManager(view.context, RecyclerView.VERTICAL, false)
        layoutManager.setPageListener(ForYouPageListener(this))
        videoList!!.layoutManager = layoutManager
        // Only stored here; updateList passes it to every new VerticalListAdapter and needs it to
        // be non-null by then.
        verticalListener = CategoryClickListener(this)

        view.findViewById<View>(R.id.retry).setOnClickListener(ForYouRetryClickListener(this))
        view.findViewById<View>(R.id.error).setOnClickListener(ForYouReloadClickListener(this))
        view.findViewById<View>(R.id.new_tip).setOnClickListener(NewTipClickListener(this))
        view.findViewById<View>(R.id.free_cash).setOnClickListener(FreeCashClickListener(this))
        right_slide = view.findViewById(R.id.right_slide)
        animation = view.findViewById(R.id.animation)
        animation!!.addAnimatorListener(LottieAnimatorListener(this))

        coinView = view.findViewById(R.id.coin)
        coinView!!.setListener(CoinViewListener(this))
        // While the server's waiting limit runs, the coin stays hidden.
        if (rewardWaiting()) {
            hide()
        }
        // Tabs load when the view is created, not when the tab first becomes visible.
        loadTabList()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Posted, so the popup has the window of a view that is laid out.
        rootView?.post { showGuide() }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            // Coming back into view rechecks the coin and resumes the row on screen; -1 makes
            // playCurrentPosition use currentSelected.
            checkAnimate()
            playCurrentPosition(currentSelected, -1)
        } else {
            com.shuyu.gsyvideoplayer.k.g()
        }
    }

    override fun onPause() {
        super.onPause()
        com.shuyu.gsyvideoplayer.k.g()
    }

    /**
     * Asks for the tabs again from scratch: the models are dropped, so a reload never duplicates
     * them, and the cached tabs may stand in if the request fails.
     */
    fun loadTabList() {
        verticalAdapterModels.clear()
        tabList = null
        // A one-slot array holding the request's start time, handed to LoadTabListCallback.
        val startTime = longArrayOf(System.currentTimeMillis())
        ApiClient.getApi().fetchTabListIndex()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadTabListCallback(this, startTime))
    }

    /**
     * Loads the first page of the row on screen. When the tabs came from the cache after a failed
     * request, their models and rows are made here first.
     */
    fun loadVertical(isStart: Int) {
        val tabs = tabList ?: return
        if (tabs.isEmpty()) return
        if (verticalAdapterModels.isEmpty()) {
            // One empty model per tab in tab order, each starting at current 0.
            for (tab in tabs) {
                val model = VerticalAdapterModel(ArrayList(), 0)
                model.tab = tab
                verticalAdapterModels.add(model)
            }
            // The category popup and the vertical adapter are built from these models before the
            // first page is asked for.
            initCategoryPopu(tabs)
            updateList()
        }
        // currentSelected modulo the model count picks the model on screen: with 6 tabs, row 13 is
        // model 1.
        loadData(verticalAdapterModels[currentSelected % verticalAdapterModels.size].tab, isStart)
    }

    /**
     * Asks for the next page of one tab; pages follow from the videos it already holds. A tab whose
     * page is on its way is not asked again, and a short page was its last, so no page comes twice.
     */
    fun loadData(category: TabListIndexModel.Category, isStart: Int) {
        val position = findVerticalPosition(category)
        val loaded = if (position == -1) 0 else verticalAdapterModels[position].data.size
        // With PAGE_SIZE 10, a tab holding 20 videos asks for page 2, and one holding 23 asks for
        // nothing. A tab not among the models counts as 0 and gets page 0, and add returns false
        // for a tab already loading.
        if (loaded % PAGE_SIZE != 0 || !loadingTabs.add(category.value)) return
        hasload = true
        // The category's url is relative, so ApiClient's base URL is put in front of it.
        ApiClient.getApi().getTabData(ApiClient.getBaseUrl() + category.url, loaded / PAGE_SIZE, PAGE_SIZE)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingTabs.remove(category.value) }
            .subscribe(LoadTabDataCallback(this, category, isStart))
    }

    /**
     * Matches by value rather than identity, so a category object from the popup finds its model;
     * -1 means it is not among the models.
     */
    fun findVerticalPosition(category: TabListIndexModel.Category): Int {
        for (i in verticalAdapterModels.indices) {
            if (verticalAdapterModels[i].tab.value == category.value) {
                return i
            }
        }
        return -1
    }

    /** Puts the models on the vertical list, starting from the row on screen. */
    fun updateList() {
        // Cleared first so its keys stay 0 to size-1 in model order.
        tabUrl.clear()
        for (i in verticalAdapterModels.indices) {
            tabUrl.put(i, verticalAdapterModels[i].tab)
        }
        verticalAdapter = VerticalListAdapter(verticalAdapterModels, tabUrl, verticalAdapterModels.size, "foryou")
        verticalAdapter!!.setListener(verticalListener!!)
        videoList?.adapter = verticalAdapter
        // Keeps the user on the same row after the adapter is replaced.
        videoList?.scrollToPosition(currentSelected)
    }

    /**
     * Preloads the tab at index (the first one after the last): its first page when it has none,
     * else the video it opens on.
     */
    fun preloadVideo(index: Int) {
        if (verticalAdapterModels.isEmpty()) return
        // An index past the end wraps to 0: with 6 tabs, index 6 preloads tab 0.
        val model = verticalAdapterModels[if (index < verticalAdapterModels.size) index else 0]
        if (model.data.isEmpty()) {
            // isStart is 2 here, against 1 from clickTab.
            loadData(model.tab, 2)
        } else if (model.current < model.data.size) {
            preloadCache(model.data[model.current])
        }
    }

    /** Fetches the start of a video ahead, so it plays at once; items without a URL wait. */
    fun preloadCache(item: ListDataBean.ItemListBean) {
        // Goes to PlayerLauncher without headers, which fetches each URL only once.
        if (item.originPlayUrl != null) {
            PlayerLauncher.getInstance().preload(App.instance, item.originPlayUrl, null)
        }
    }

    /**
     * Plays the video shown in a row: the row at page, or with position -1 the row on screen (as
     * after a popup closes).
     */
    fun playCurrentPosition(page: Int, position: Int) {
        // Nothing plays when no row is laid out at that position or its current item has no video
        // holder.
        val holder = videoHolderAt(if (position == -1) currentSelected else page) ?: return
        // A player still in state 0 is started with startPlayLogic; any other state is resumed.
        if (holder.player.currentState != 0) {
            holder.player.onVideoResume()
        } else {
            holder.player.startPlayLogic()
        }
    }

    private fun videoHolderAt(page: Int): VideoListAdapter2.VideoViewHolder? {
        // Two lookups: the vertical row at page, then the item at model.current inside that row's
        // horizontal list; a miss at either step, or a holder of another type, gives null.
        val row = videoList?.findViewHolderForLayoutPosition(page) as VerticalViewHolder? ?: return null
        val model = row.model ?: return null
        return row.recyclerView.findViewHolderForLayoutPosition(model.current) as? VideoListAdapter2.VideoViewHolder
    }

    /** A category chosen in the popup: the list moves to its row in the current round. */
    fun clickTab(category: TabListIndexModel.Category) {
        currentTab = category.value
        val position = findVerticalPosition(category)
        if (position == -1) return
        com.shuyu.gsyvideoplayer.k.g()
        // Stays in the current round: with 6 tabs, currentSelected 14 and position 4, page is 14 -
        // 2 + 4 = 16, and 16 % 6 = 4.
        val page = currentSelected - currentSelected % verticalAdapterModels.size + position
        currentSelected = page
        videoList?.scrollToPosition(page)
        // A tab with no videos yet gets its first page here.
        if (verticalAdapterModels[position].data.isEmpty()) {
            loadData(category, 1)
        }
        // The 200 ms delay lets the scroll lay out the row before playback looks for its holder;
        // because position is not -1, page is used.
        videoList?.postDelayed({ playCurrentPosition(page, position) }, 200)
    }

    fun initCategoryPopu(tabs: ArrayList<TabListIndexModel.Category>) {
        val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_category, null)
        val list = content.findViewById<RecyclerView>(R.id.category_list)
        // The categories are laid out in a three-column grid.
        list.layoutManager = GridLayoutManager(activity, 3)
        val adapter = CategoryAdapter(tabs, activity!!)
        adapter.setCategoryListener(CategoryClickHandler(this))
        list.adapter = adapter
        // A reload of the tabs builds a new popup, so any earlier one is dismissed first.
        categoryPopu?.dismiss()
        // Focusable, so the popup takes touches and the back key. With the transparent background
        // below, isOutsideTouchable lets a tap outside close it.
        categoryPopu = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        categoryPopu!!.setBackgroundDrawable(ColorDrawable(0))
        categoryPopu!!.isOutsideTouchable = true
    }

    override fun showError() {
        // showError and hideError swap the same two views.
        rootView?.findViewById<View>(R.id.error)?.visibility = View.VISIBLE
        videoList?.visibility = View.GONE
    }

    fun hideError() {
        rootView?.findViewById<View>(R.id.error)?.visibility = View.GONE
        videoList?.visibility = View.VISIBLE
    }

    /** The video paused (RxBus "fsfs" through CommonFragment): the coin ring waits. */
    open fun pause(i: String) {
        coinView?.pauseCoin()
    }

    /** A video plays (RxBus "sdfwfwf"): the coin ring goes on, or starts a new run. */
    open fun resume(i: String) {
        // No ring runs while rewards are stopped, while a claim is pending, or without the view.
        if (hasStopReward || hasRequestReward || coinView == null) return
        // A run already started resumes where it paused; otherwise a new run starts and is marked
        // as loading.
        if (hasFinishTask) {
            coinView!!.resumeCoin()
        } else {
            hasFinishTask = true
            coinView!!.startLoading()
            coinView!!.loading = true
        }
    }

    /** The first coin run ever shows the tip that explains it. */
    fun checkFirstShowView() {
        if (SpUtils.getInstances().getBoolean(KEY_COIN_TIP, false)) return
        // The flag is saved before the tip is shown, so the tip appears only once.
        SpUtils.getInstances().putBoolean2(KEY_COIN_TIP, true, true)
        rootView?.findViewById<View>(R.id.new_tip)?.visibility = View.VISIBLE
    }

    /**
     * Signs and sends the watch-reward request; the reply comes to getReward through
     * RewardObserver.
     */
    fun requestWatchReward(type: Int) {
        Log.d(TAG, "requestWatchReward: $type")
        ApiClient.signedAdTask()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RewardObserver(this))
    }

    /**
     * null: the ring is full and the coin popup plays while the reward is asked for. A reply: code
     * 0 vibrates and shows its text; either way the ring is reset for the next run.
     */
    fun getReward(adTaskModel: AdTaskModel?) {
        if (adTaskModel == null) {
            showCoinPopu()
            return
        }
        // Every reply clears the pending claim and the run, so the next resume starts a fresh
        // ring.
        hasRequestReward = false
        hasFinishTask = false
        coinView?.setProgress(0)
        if (adTaskModel.code == 0) {
            (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(300)
            ToastUtils.showToast(adTaskModel.data)
            // The coin animation and the shop popup follow only for code 0.
            animation?.visibility = View.VISIBLE
            animation?.playAnimation()
            showNoMoneyPopu()
        }
    }

    private fun showCoinPopu() {
        // Built on the first call only; later calls just show the same popup again.
        if (coinPopu == null) {
            val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_coin, null)
            popuCoinAnimation = content.findViewById(R.id.coin_animation)
            popuCoinAnimation!!.addAnimatorListener(PopupAnimatorListener(this))
            coinPopu = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            coinPopu!!.setOnDismissListener(ForYouDismissListener(this))
        }
        // The popup is never shown twice at once, and never without videoList to anchor it.
        if (videoList == null || coinPopu!!.isShowing) return
        dimWindow()
        coinPopu!!.showAtLocation(videoList, Gravity.CENTER, 0, 0)
        popuCoinAnimation!!.playAnimation()
        // CoinPopupDismissTask runs 3 seconds later on the main thread, because it is posted on
        // the list.
        videoList!!.postDelayed(CoinPopupDismissTask(this), 3000)
    }

    fun hideAnimationPopu() {
        coinPopu?.dismiss()
    }

    /** After the first reward, once: the shop invites the user to spend the coins. */
    private fun showNoMoneyPopu() {
        // The flag is saved before the popup is built, so the popup shows once across launches.
        if (SpUtils.getInstances().getBoolean(KEY_WIN_POPU, false) || videoList == null) return
        SpUtils.getInstances().putBoolean2(KEY_WIN_POPU, true, true)
        val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_win, null)
        content.findViewById<View>(R.id.win).setOnClickListener(ForYouWinClickListener(this))
        content.findViewById<View>(R.id.banner).setOnClickListener(ForYouNoMoneyClickListener(this))
        nomoneyPopu = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        nomoneyPopu!!.setBackgroundDrawable(ColorDrawable(0))
        nomoneyPopu!!.setOnDismissListener(ForYouPopupDismissListener3(this))
        dimWindow()
        nomoneyPopu!!.showAtLocation(videoList, Gravity.CENTER, 0, 0)
    }

    /** The guide shown the first time the tab is seen: swipe sideways, then up. */
    private fun showGuide() {
        // isAdded is checked because this runs from a posted task that can arrive after the
        // fragment has been removed.
        if (SpUtils.getInstances().getBoolean(KEY_GUIDE, false) || !isAdded) return
        SpUtils.getInstances().putBoolean2(KEY_GUIDE, true, true)
        val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_guide, null)
        lottieAnimationView = content.findViewById(R.id.horizontal)
        val vertical = content.findViewById<LottieAnimationView>(R.id.vertical)
        horizontalPopu = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        horizontalPopu!!.setOnDismissListener(ForYouPopupDismissListener2(this))
        // Taps on the backdrop, on the horizontal animation and on the vertical one each have
        // their own handler, and the close button has another.
        content.setOnClickListener(LottieToggleClickListener(lottieAnimationView!!, vertical, horizontalPopu!!))
        lottieAnimationView!!.setOnClickListener(LottieSwitchClickListener(lottieAnimationView!!, vertical))
        vertical.setOnClickListener(DismissAndHideClickListener(horizontalPopu!!, vertical))
        content.findViewById<View>(R.id.close).setOnClickListener(ForYouHorizontalPopupClickListener(this))
        AdConfigManager.getInstance().setAdShowing(true)
        dimWindow()
        horizontalPopu!!.showAtLocation(videoList, Gravity.CENTER, 0, 0)
        lottieAnimationView!!.playAnimation()
    }

    /** Shows that the row slides sideways: it moves a quarter over, then back to its video. */
    fun showSwipeGuide() {
        // Does nothing unless the row on screen is laid out.
        val row = videoList?.findViewHolderForLayoutPosition(currentSelected) as VerticalViewHolder? ?: return
        if (swipeGuidePopu == null) {
            val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_swipe, null)
            content.findViewById<View>(R.id.ok).setOnClickListener(SwipeGuideDismissClickListener(this))
            swipeGuidePopu = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            swipeGuidePopu!!.setOnDismissListener(ForYouPopupDismissListener(this))
        }
        if (!swipeGuidePopu!!.isShowing) {
            swipeGuidePopu!!.showAtLocation(videoList, Gravity.CENTER, 0, 0)
        }
        // A quarter of the row's width: a 1080-pixel row scrolls 270 pixels, and after 800 ms
        // SwipeGuideRunnable gets the row and the index it started on.
        row.recyclerView.smoothScrollBy(row.recyclerView.width / 4, 0)
        row.recyclerView.postDelayed(SwipeGuideRunnable(row, row.model?.current ?: 0), 800)
    }

    /**
     * Points at the playing video: 0 the hand at the author the first time, 4 the hand always
     * (follow an author), other values shake the download button.
     */
    fun showPlay(type: Int) {
        val holder = videoHolderAt(currentSelected) ?: return
        if (type == 0 || type == 4) {
            // Type 0 honours the saved flag, while type 4 always shows; both set the flag.
            if (type == 0 && SpUtils.getInstances().getBoolean(KEY_HAND, false)) return
            SpUtils.getInstances().putBoolean2(KEY_HAND, true, true)
            if (handPopupWindow == null) {
                val content = LayoutInflater.from(activity).inflate(R.layout.popu_foryou_hand, null)
                content.setOnClickListener(ForYouHandPopupDismissListener(this))
                handPopupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // HandPopupRunnable runs on a later main-thread turn, with the holder found now.
            videoList!!.post(HandPopupRunnable(this, holder))
        } else {
            // Any other type, such as 1 from show_shake_rec, shakes the holder's download layout
            // instead.
            ShakeAnimator.playShakeAnimation(holder.downloadLayout, 0.9f, 1.1f, 10f, 1000)
        }
    }

    fun show_shake_rec(id: String) {
        // The id "2" gives the first-time hand (type 0); any other id gives the shake (type 1).
        showPlay(if (id == "2") 0 else 1)
    }

    /** After a swipe the hand points at a video that has gone. */
    fun checkSearchAnimation() {
        handPopupWindow?.dismiss()
    }

    /** The waiting limit is over (RxBus "wfdgsd", or the tab shows again): the coin comes back. */
    fun checkAnimate() {
        // Only a coin hidden by hide comes back, and only once the waiting limit has passed.
        if (!coinHasInvisiable || rewardWaiting()) return
        // All run flags and the ring are reset, so the next resume starts a new run.
        coinHasInvisiable = false
        hasStopReward = false
        hasFinishTask = false
        coinView?.setProgress(0)
        coinView?.visibility = View.VISIBLE
    }

    /** The daily check-in is done (RxBus "wfsgds"): the coins fly to the wallet. */
    fun hideCheck() {
        animation?.visibility = View.VISIBLE
        animation?.playAnimation()
    }

    /** The reward waiting limit started (RxBus "cwffsfs"): no coin until it ends. */
    fun hide() {
        coinHasInvisiable = true
        hasStopReward = true
        // The ring is paused before it is hidden, and GONE also frees its space in the layout.
        coinView?.pauseCoin()
        coinView?.visibility = View.GONE
    }

    fun hideRightHand() {
        right_slide?.visibility = View.GONE
    }

    private fun rewardWaiting(): Boolean {
        // limitTag holds an end time in milliseconds; a stored time later than now means the wait
        // is still on, and the default 0 means there is no wait.
        return SpUtils.getInstances().getLong(AppPrefs.limitTag, 0) > System.currentTimeMillis()
    }

    private fun dimWindow() {
        val window = activity?.window ?: return
        val params = window.attributes
        // Half alpha applies to the whole activity window while a popup shows; resetWindow sets it
        // back to 1.
        params.alpha = 0.5f
        window.attributes = params
    }

    fun resetWindow() {
        val window = activity?.window ?: return
        val params = window.attributes
        params.alpha = 1f
        window.attributes = params
    }

    companion object {
        const val TAG = "ForYouFragment"
        /**
         * Ten videos per tab page; loadData relies on it to spot a short last page.
         */
        private const val PAGE_SIZE = 10
        /**
         * SpUtils keys of the show-once flags for the coin tip, shop popup, guide and hand.
         */
        private const val KEY_COIN_TIP = "foryou_coin_tip"
        private const val KEY_WIN_POPU = "foryou_win_popu"
        private const val KEY_GUIDE = "foryou_guide"
        private const val KEY_HAND = "foryou_hand"
    }
}
