/*
 * Hosts a three-page pager with custom tab views, and routes tab selection, analytics and incoming
 * actions to those pages. initView fills mList in pager order (recommend, common, download) and
 * calls initTab, which wires the adapter, tab layout, page listener and starting page. The page at
 * index 1 is shared state for most event handlers: RxBus subscribers on the main thread switch the
 * pager to it and cast it to ForYouFragment to call its methods. Actions arrive either as the
 * "key_play" argument, handled once the views exist in onViewCreated, or directly through
 * handleAction, which ActionRunnable also calls. Lifecycle callbacks write several preference
 * flags through SpUtils.
 */
package com.valvavia.hot.video.home

import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.media.SoundPool
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.download.DownloadTabFragment
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.recommend.RecommendFragment
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.NoScrollViewPager
import com.valvavia.hot.video.view.fragment.BaseJavisFragment
import com.valvavia.hot.video.view.fragment.CommonFragment
import com.valvavia.hot.video.view.fragment.ForYouFragment
import com.valvavia.hot.video.view.redpacket.RedPacketView
import com.valvavia.video.download.R
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.k
import com.umeng.analytics.MobclickAgent
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat

class HomeFragment : BaseJavisFragment() {

    private var bonusRewardBg = 0
    private var bonusDropBg = 0
    private var hasStop = false
    private var hasStopReward = false
    private var playNum = 0
    internal var doubleBackToExitPressedOnce = false
    private var param1: String? = null
    private var param2: String? = null
    private var rewardRain: RedPacketView? = null
    private var mViewPager: NoScrollViewPager? = null
    /**
     * Page fragments in pager order; handlers cast index 1 to ForYouFragment, so the order must
     * stay fixed.
     */
    private var mList: ArrayList<Fragment> = arrayListOf()
    private var viewpagerAdapter: HomeTabAdapter? = null
    private var bundle: Bundle? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var mTablayout: TabLayout? = null
    /**
     * Page selected at the end of initTab; 1 opens the app on the "For you" tab.
     */
    var currentPosition = 1
    private var rootView: View? = null
    private var walletImage: ImageView? = null
    private var ratePopu: PopupWindow? = null
    var limitPopu: PopupWindow? = null
    private var feedbackPopu: PopupWindow? = null
    private var dailyPopu: PopupWindow? = null
    private var error: View? = null
    private var feedback_et: EditText? = null

    private var dataBean: SettingModel.DataBean? = null

    private var shouldRequestShare = false

    private var hasStopShareReward = false
    private var shouldShowRate = false

    private var next_ = false

    private var soundPool: SoundPool? = null
    val TAG = HomeFragment::class.java.simpleName

    private var animate: ObjectAnimator? = null

    private val tabList = ArrayList<TabListIndexModel.Category>()

    private val mHits = LongArray(10)

    /**
     * Order matters: the adapter is set before setupWithViewPager, which builds the tabs from the
     * adapter's pages, and custom views can only be attached once those tabs exist. With 3 pages,
     * an offscreen limit of 2 keeps every page alive whichever one is shown.
     */
    private fun initTab() {

        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList)
        mViewPager?.offscreenPageLimit = 2
        mViewPager?.adapter = viewpagerAdapter
        listener = HomePageChangeListener(this)

        mViewPager?.addOnPageChangeListener(listener!!)
        mTablayout?.setupWithViewPager(mViewPager)

        for (i in 0 until mList.size) {
            // The non-null assertions rely on one tab existing for each entry of mList.
            mTablayout!!.getTabAt(i)!!.customView = getItemView(i)
        }

        mTablayout!!.addOnTabSelectedListener(HomeTabSelectedListener(this))


        // The page listener is already attached, so moving from page 0 to currentPosition 1 here
        // reaches HomePageChangeListener like a user swipe.
        mViewPager?.currentItem = currentPosition
    }

    /**
     * Label and icon are chosen by position: 0 is Trending, 1 is For you, and any other position
     * gets Download and becomes walletImage. Each tab view gets its own TabClickListener carrying
     * its position.
     */
    private fun getItemView(position: Int): View {
        val vg = LayoutInflater.from(activity).inflate(R.layout.tab_rec, null)
        val txt = vg.findViewById<TextView>(com.bumptech.glide.R.id.title)
        val img = vg.findViewById<ImageView>(R.id.img)

        when (position) {
            0 -> {
                txt.text = "Trending"
                img.setImageResource(R.drawable.flame)
            }
            1 -> {
                txt.text = "For you"
                img.setImageResource(R.drawable.love)
            }
            else -> {
                txt.text = "Download"
                img.setImageResource(R.drawable.wallet_new)
                walletImage = img

            }
        }

        vg.setOnClickListener(TabClickListener(this, position))
        return vg
    }

    /**
     * Built only while limitPopu is null, so the date text is written on the first build and later
     * calls show the same popup again. Focusable with outside touches off, it closes through the
     * ok button or the dismiss listener path.
     */
    private fun initLimitPopu(date: String) {
        if (limitPopu == null && activity != null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.popu_tip, null)
            limitPopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)

            feedback_et = view.findViewById<EditText>(R.id.buy_number_et)
            feedback_et?.setText("Get the coins to reach the upper limit and continue to receive it at $date")
            view.findViewById<View>(R.id.ok).setOnClickListener(DismissLimitPopupListener( this))

            limitPopu!!.isOutsideTouchable = false
            limitPopu!!.setOnDismissListener(HomeFragmentDismissListener(this))
            limitPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }

        // The window is dimmed before the popup shows; HomeFragmentDismissListener is attached
        // above for the dismiss side.
        if (activity != null) (activity as HomeActivity).dimWindow()

        // The tab layout only provides a window token; Gravity.CENTER with zero offsets centres
        // the popup in that window.
        limitPopu?.showAtLocation(mTablayout, Gravity.CENTER, 0, 0)
    }

    /**
     * Page 0 is not reported; every other position sends the same fixed play/follow page show, and
     * any exception from building or sending it is only printed.
     */
    internal fun log(position: Int) {
        if (position != 0) {

            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_url", "play")
                jsonObject.put("page_url_parameter", "title=follow")
                SensorsTracker.getTracker().reportPageShow(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * select() is called only when the tab is not already selected, so an already-shown tab is not
     * selected again. The click event then names the tab: positions 0 and 2 or more also send a
     * page show, position 1 sends only the click. A JSONException skips the whole report.
     */
    internal fun jumpTab(position: Int) {

        if (!mTablayout!!.getTabAt(position)!!.isSelected) {
            mTablayout!!.getTabAt(position)!!.select()
        }

        try {
            var json = JSONObject()
            when (position) {
                0 -> {
                    json.put(LogKeys.getClickNameKey(), "trending");
                    SensorsTracker.getTracker().trackPageShow("trending")
                }
                1 -> {
                    json.put(LogKeys.getClickNameKey(), "foryou");

                }
                else -> {
                    json.put(LogKeys.getClickNameKey(), "download");
                    SensorsTracker.getTracker().trackPageShow("download")
                }
            }

            json.put(LogKeys.getClickElementKey(), "TAB");
            json.put(LogKeys.getClickActionKey(), "REDIRECT");

            SensorsTracker.getTracker().trackClick(json)
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the string "s" to subscribers of the SHOW_DOWNLOAD_AD tag.
     */
    internal fun checkDownloadAd() {
        RxBus.get().post("SHOW_DOWNLOAD_AD", "s");
    }

    /**
     * Does nothing until onCreateView has set rootView.
     */
    fun initView() {

        rootView?.apply {

            mViewPager = findViewById<NoScrollViewPager>(R.id.viewpager)
            mTablayout = findViewById<TabLayout>(R.id.home_tab)
            rewardRain = findViewById<RedPacketView>(R.id.red_packet)

            // onCreateView reuses rootView, so this can run again on the same instance; the size
            // check keeps the existing page fragments instead of creating new ones.
            if (mList.size == 0) {
                mList = ArrayList()
                mList.add(RecommendFragment())
                mList.add(CommonFragment.newInstance(bundle))
                mList.add(DownloadTabFragment.newInstance())
            }
            initTab()

            var editView = findViewById<View>(R.id.edittext)
            editView.setOnClickListener(SearchClickListener(this@HomeFragment))
            val profile = findViewById<View>(R.id.drawer_layout_tip)
            profile.setOnClickListener(DrawLayoutClickListener)
        }
    }

    /**
     * The action is handled after initView because handleAction needs mViewPager and mList to be
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        arguments?.let {
            if (it.getString("key_play") != null) {
                val action = it!!.getString("key_play")
                handleAction(action!!)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_LIKE")])
    fun showLikeTab(ignore: String) {
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_FORYOU")])
    fun showForyou(action: String) {
        mViewPager?.currentItem = 1
    }

    /**
     * Hides on page 1 first, then reads s as a millisecond offset from now. For example "3600000"
     * gives a time one hour ahead, formatted as yyyy-MM-dd HH:mm and shown in the limit popup. A
     * non-numeric s throws inside the try and is swallowed, so no popup appears.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("cwffsfs")])
    fun hideCoin(s: String) {
        (mList[1] as ForYouFragment).hide()
        try {

            val l = s.toLong()  //生成目标日期
            val date = System.currentTimeMillis() + l
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var format = sdf.format(date)
            initLimitPopu(format)
        } catch (e: Exception) {
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("fsfws")])
    fun loadFollowTab(s: String) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sfwvsd")])
    fun showWallet(action: String) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("svww")])
    fun showFollow(action: String) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("fwvs")])
    fun refreshWallet(ignore: String) {

    }


    /**
     * Switches to page 1 and starts play mode 4 on it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("wfdcs")])
    fun showFollowAnimation(ignore: String) {
        mViewPager?.currentItem = 1
        (mList[1] as ForYouFragment).showPlay(4)
    }


    /**
     * Same as showFollowAnimation but with mode 1; it has no subscriber tag and is called
     * directly.
     */
    fun showDownloadAnimation() {
        mViewPager?.currentItem = 1
        (mList[1] as ForYouFragment).showPlay(1)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("wfdgsd")])
    fun checkAnimate(ignore: String){
        (mList[1] as ForYouFragment).checkAnimate()

    }

    /**
     * Action codes compared by string equality in handleAction.
     */
    val SHOW_FOLLOW_AUTHOR = "2"
    val SHAKE_DOWNLOAD = "3"


    /**
     * SHOW_FOLLOW ("43") and SHOW_FORYOU ("23") only switch to page 1; any other string is
     * ignored. The pager is asserted non-null, so this must run after initView.
     */
    fun handleAction(action: String) {
        // These two modes switch the pager to page 1 (For you), then apply the play mode on the For
        // you fragment after 500 ms through PlayModeRunnable, which lets the page change settle first.
        if (action == SHOW_FOLLOW_AUTHOR || action == SHAKE_DOWNLOAD) {
            mViewPager!!.currentItem = 1
            val fragment = mList[1] as ForYouFragment

            var param = action
            // The action string itself ("2" or "3") is passed as the play-mode parameter.
            DelayUtils.postDelayed(PlayModeRunnable(this, param, fragment), 500L)
        } else if (action == SHOW_FOLLOW) {
            mViewPager!!.currentItem = 1
        } else if (action == SHOW_FORYOU) {
            mViewPager!!.currentItem = 1
        }


    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("wfsgds")])
    fun hideCheck(ignore: String){
        (mList[1] as ForYouFragment).hideCheck()
    }

    val SHOW_FOLLOW = "43"


    val SHOW_FORYOU = "23"

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sgws")])
    fun shakeTaskGo(ignore: String) {

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HIDE_RIGHT")])
    fun hideRight(s:String){
        (mList[1] as ForYouFragment).hideRightHand()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("fsfsgsd")])
    fun loadWalletData(s: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values stay null when the arguments lack these keys.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    /**
     * The inflated view is cached in rootView, so a recreated view returns the same tree;
     * attachToRoot is false because the fragment manager adds it to the container.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
        }
        return rootView
    }


    /**
     * Before super.onDestroy, cacheTag and playTag are stored as true and orderTag is reset to 0.
     */
    override fun onDestroy() {
        k.h()
        SpUtils.getInstances().putBoolean2(AppPrefs.cacheTag, true,true)
        SpUtils.getInstances().putBoolean2(AppPrefs.playTag, true,true)
        SpUtils.getInstances().putInt2(AppPrefs.orderTag,0,true)
        super.onDestroy()
    }

    /**
     * eventTag is stored as false each time the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        SpUtils.getInstances().putBoolean2(AppPrefs.eventTag, false,true)
        MobclickAgent.a(activity)
        k.g()
    }

    companion object {

        /**
         * Sets an empty arguments bundle, so onCreate and onViewCreated find no keys and handle no
         * action.
         */
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
                    .apply {
                        arguments = Bundle()
                    }
        }

        /**
         * The action stored under "key_play" is passed to handleAction in onViewCreated once the
         * views exist.
         */
        @JvmStatic
        fun newInstance(action: String): HomeFragment {
            return HomeFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString("key_play", action)
                        }


                    }
        }

    }
}
