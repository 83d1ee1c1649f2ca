/*
 * Runs a search screen that merges Instagram user results with parsed video entries and native ads
 * in one list. On create it loads a screen-level native ad (Facebook or AdMob, chosen by
 * AdManager), binds the list and search box, and requests hot terms for a horizontal grid. A
 * search logs analytics, posts a search count, shows the loading dialog, queries Instagram, clears
 * the earlier video lists and starts config-gated background loaders. Helper consumer and task
 * objects are given this activity and feed data back through setupList, addPornhubVideo,
 * parsePornhubItem and parseYoutubeVideo. The items, pornhubData, ytbData and extraData lists and
 * the isSearching flag are shared by those paths, and ResultAdapter renders items by each bean's
 * type.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.Components
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AdConfigManager as AdManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.MediaLayoutListener
import com.valvavia.hot.video.utils.Md5Hasher
import com.valvavia.hot.video.utils.PlayerLauncher
import com.valvavia.hot.video.utils.log.LogKeys.EventKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.adapter.AdViewHolder
import com.valvavia.hot.video.view.adapter.AdViewHolder2
import com.valvavia.video.download.R
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class SearchActivity : BaseActivity(), NativeAdListener {

    companion object {
        val TAG = SearchActivity::class.java.simpleName
        /**
         * Getter alias that returns the same value as TAG.
         */
        val tag get() = TAG
        /**
         * AdManager slot key for the ad shown above the list; loadNativeAd looks ads up under it.
         */
        private var searchKey = "search"
        /**
         * AdManager slot key for ads placed inside the result list; ResultAdapter reads it through
         * getSearchResultKey.
         */
        private var searchResultKey = "searchResult"
        private const val PAGE_SIZE = 20
        fun getSearchResultKey(): String {
            return searchResultKey
        }
    }

    /**
     * setupList replaces this with a new adapter on every result set, so it is null until the
     * first search completes.
     */
    var resultAdapter: ResultAdapter? = null
    private var dialog: Dialog? = null
    /**
     * onCreate calls loadHot only while this is false.
     */
    private var hotRequested = false
    var list: RecyclerView? = null
    var searchEdit: EditText? = null
    var hotList: RecyclerView? = null
    private var reloadView: View? = null
    private var adView: View? = null
    /**
     * Spacing of ad placeholders in setupList, read from config in onCreate; it is used as a
     * divisor there, so it must be positive before any result arrives.
     */
    private var searchResultPerTimes = 0

    // These native ad controls and other vars are needed to use AdChoices and media views.
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAd: NativeAd? = null
    private var adOptionsView: AdOptionsView? = null
    private var mediaView: MediaView? = null
    /**
     * Orientation captured by showNativeAd before it locks the screen; onDestroy restores it, and
     * it stays 0 if no screen ad was ever shown.
     */
    private var savedOrientation: Int = 0
    /**
     * True from search() until setupList builds the new list; while true, addPornhubVideo only
     * stores videos and does not insert them into the visible list.
     */
    var isSearching = false
    /**
     * loadCurrentYtb stops advancing once this reaches 2; search() resets it to 0.
     */
    var ytbRetryCount = 0
    /**
     * Index into ytbData of the entry being parsed; search() resets it to 0 and loadCurrentYtb
     * increments it before each parse.
     */
    var currentYtb = 0
    var adLoadRequested = false
    /**
     * Set on the first AdMob miss so that later calls to loadNativeAd do not schedule more delayed
     * retries.
     */
    var adMobRequested = false
    /**
     * Makes showNativeAd populate the screen-level Facebook ad only once per activity.
     */
    private var nativeAdShown = false

    /**
     * Asks PlayerLauncher to release the entry keyed by each bean's url in pornhubData and
     * extraData; search() calls it before clearing those lists, so the old URLs still reach it.
     */
    private fun releaseImages() {
        pornhubData.forEach {
            PlayerLauncher.getInstance().release(it.user.url)
        }
        extraData.forEach {
            PlayerLauncher.getInstance().release(it.user.url)
        }
    }

    /**
     * Must run after setContentView, since every view here is looked up in the inflated layout;
     * both listeners receive the activity itself.
     */
    private fun initViews() {
        list = findViewById(R.id.list)
        hotList = findViewById(R.id.hot)
        reloadView = findViewById(R.id.reload)
        reloadView!!.setOnClickListener(SearchInstagramClickListener(this))
        searchEdit = findViewById(R.id.edittext)
        searchEdit!!.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    /**
     * On the Facebook path an ad cached under searchKey is shown at once; otherwise one load is
     * started and SearchRefreshTask is scheduled 5000 ms later. On the AdMob path a returned ad is
     * bound into google_ad_container, and on a miss SearchTask is scheduled once, 5000 ms later.
     */
    fun loadNativeAd() {
        if (AdManager.getInstance().useFacebook()) {
            val ad = AdManager.getInstance().getNativeAd(searchKey)
            if (ad != null) {
                showNativeAd(ad)
                return
            }
            // Returns early when a Facebook load is already marked as requested, so no duplicate
            // load or delayed task is queued.
            if (adLoadRequested) {
                return
            }
            AdManager.getInstance().loadSearchResultAd()
            DelayUtils.postDelayed(SearchRefreshTask(this), 5000)
        } else {
            val ad = AdManager.getInstance().reloadAdMobAd(searchKey)?.adModel?.ad
            if (ad != null) {
                val adView = LayoutInflater.from(this).inflate(R.layout.ad_unified, null)
                AdUiHelper.bindNativeAd(ad, adView.findViewById<UnifiedNativeAdView>(R.id.ad_view))
                // The container is emptied first so a repeat call replaces the earlier ad view
                // instead of stacking a second one.
                findViewById<FrameLayout>(R.id.google_ad_container).removeAllViews()
                findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
            } else {
                if (adMobRequested) {
                    return
                }
                adMobRequested = true
                DelayUtils.postDelayed(SearchTask(this), 5000)
            }
        }
    }

    /**
     * Moves to the next ytbData entry and parses it, and does nothing once ytbRetryCount is 2 or
     * more. Example: with three entries and currentYtb at 0, calls parse index 1, then index 2,
     * and a third call raises currentYtb to 3, which fails the size check, so nothing is parsed.
     */
    fun loadCurrentYtb() {
        if (ytbRetryCount >= 2) {
            return
        }
        currentYtb++
        if(currentYtb<ytbData.size) {
            val temp = ytbData[currentYtb]
            parseYoutubeVideo(temp)
        }
    }

    /**
     * A single dialog is created lazily and reused. dismissDialog only hides it.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = AdUiHelper.showLoadingDialog(this, "", true)
        }
        dialog!!.show()
    }

    /**
     * Facebook listener callback; click handling itself comes from the views registered in
     * populateNativeAd and ResultAdapter.
     */
    override fun onAdClicked(ad: Ad) {
        Log.d(TAG, "onAdClicked: ")
    }

    /**
     * The layout is set before loadNativeAd because showNativeAd looks up native_ad_container in
     * it, and searchResultPerTimes is read here so that it is set before setupList can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        loadNativeAd()
        initViews()
        searchResultPerTimes = AdManager.getInstance().getSearchResultPerTimes()
        if (!hotRequested) {
            loadHot("INSTAGRAM")
        }
        // Analytics is wrapped so that a tracking failure cannot abort activity creation.
        try {
            SensorsTracker.getInstance().trackPageShow("search")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the orientation locked by showNativeAd, then destroys the Facebook media view and
     * unregisters and destroys the ad before the superclass teardown.
     */
    override fun onDestroy() {
        setRequestedOrientation(savedOrientation)
        // Unregister last ad
        adChoicesContainer = null
        nativeAdLayout = null
        adOptionsView = null
        mediaView?.destroy()
        nativeAd?.unregisterView()
        nativeAd?.destroy()
        super.onDestroy()
    }

    override fun onError(ad: Ad, error: AdError) {
        Log.d(TAG, "onError: " + error.errorMessage)
    }

    override fun onLoggingImpression(ad: Ad) {
        Log.d(TAG, "onLoggingImpression")
    }

    /**
     * Logs only when the callback concerns the ad held in the nativeAd field.
     */
    override fun onMediaDownloaded(ad: Ad) {
        if (nativeAd === ad) {
            Log.d(TAG, "onMediaDownloaded")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Releases the player entries of every video row each time the screen leaves view.
     */
    override fun onStop() {
        super.onStop()
        releaseImages()
    }

    /**
     * RxBus subscriber on the main thread for the shown tag; any event closes this screen and the
     * url is not used.
     */
    @Subscribe(tags = [Tag("svww")], thread = EventThread.MAIN_THREAD)
    fun showFollow(url: String) {
        finish()
    }

    /**
     * Only hides the dialog, so showDialog can show the same instance again.
     */
    fun dismissDialog() {
        dialog?.hide()
    }

    /**
     * Requests 9 hot terms once on create. The result is tied to the activity lifecycle through
     * bindToLifecycle.
     */
    private fun loadHot(source: String) {
        // Asks for 9 terms from the given source; the work runs on the io scheduler and
        // SearchResultConsumer receives the result on the main thread.
        ApiClient.getApi().fetchHot(source, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .subscribe(SearchResultConsumer(this), ErrorLogConsumer2)
    }

    /**
     * Does nothing unless the config's pornHubSearch switch (AdManager.isEnabled()) is on.
     */
    private fun loadPornhub(url: String) {
        if (!AdManager.getInstance().isEnabled()) {
            return
        }
        // The HTML fetch and parse run on a background thread through PornhubLoadTask, which gets
        // the activity and the search URL.
        DelayUtils.runInBackground(PornhubLoadTask(this, url))
    }

    /**
     * Does nothing unless the config's youtubeSearch switch is on.
     */
    private fun loadYoutube(key: String) {
        if (!AdManager.getInstance().youtubeSearch) {
            return
        }
        // YoutubeLoadTask runs off the main thread with the raw search key.
        DelayUtils.runInBackground(YoutubeLoadTask(this, key))
    }

    /**
     * Wraps the bean as a type-4 row and appends it to pornhubData. If a list is already shown and
     * no search is pending, the first stored video is inserted through AddVideoDelayTask, and the
     * second only when items holds at least 4 rows, through InsertUserTask. Each inserted video
     * also gets loadVideoInfoAsync. The third and later videos are only stored, and setupList uses
     * at most the first two.
     */
    fun addPornhubVideo(bean: InsUserModel.UsersBean.UserBean) {
        val usersBean = InsUserModel.UsersBean(4)
        Log.d("addPvideo", bean.title)
        usersBean.user = bean
        pornhubData.add(usersBean)
        if (!isSearching && items != null) {
            // The first two parsed videos are inserted into the list shown already
            if (pornhubData.size == 1) {
                DelayUtils.runOnMain(AddVideoDelayTask(this, usersBean))
                Log.d("search_", "add  pornhub data")
                Log.d("addPvideoSuccess:", usersBean.user.cover)
                loadVideoInfoAsync(usersBean.user)
            }
            if (pornhubData.size == 2 && items.size >= 4) {
                DelayUtils.runOnMain(InsertUserTask(this, usersBean))
                Log.d("search_", "add  pornhub data")
                Log.d("addPvideoSuccess:", usersBean.user.cover)
                loadVideoInfoAsync(usersBean.user)
            }
        }
    }

    /**
     * Hides the screen-level AdMob container, marks a search as pending, logs the click, and posts
     * a search count whose result is ignored. It then shows the dialog and sends the Instagram
     * query. The old video state is cleared and both loaders restart for the new key.
     */
    fun search(key: String) {
        findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.GONE
        isSearching = true
        val insEventJson = JSONObject()
        try {
            insEventJson.put(EventKeys.clickNameKey, key)
            insEventJson.put(EventKeys.clickElementKey, "INPUT_BOX")
            insEventJson.put(EventKeys.clickActionKey, "SEARCH")
            insEventJson.put("page_url", "search")
            insEventJson.put("source_channel", "INSTAGRAM")
            SensorsTracker.getInstance().trackClick(insEventJson)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        ApiClient.getApi().countSearch("search", key, AppPreferences.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(NoOpCountConsumer, PrintErrorConsumer)
        showDialog()
        // The reply is delivered on the main thread, which this method occupies, so
        // SearchUserListConsumer cannot run before the clears below; setupList therefore sees only
        // data from this search.
        ApiClient.getApi().searchIns("https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true", key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(SearchUserListConsumer(this), SearchErrorConsumer(this))
        // Releases old entries before the lists are cleared so their URLs are still available to
        // releaseImages.
        releaseImages()
        pornhubData.clear()
        ytbData.clear()
        components.clear()
        extraData.clear()
        // Resets the YouTube cursor and retry count so that loadCurrentYtb starts over for the new
        // result set.
        currentYtb = 0
        ytbRetryCount = 0
        loadPornhub(key)
        loadYoutube(key)
    }

    /**
     * Rows shown by ResultAdapter; setupList replaces the whole list, and the copy-on-write type
     * lets the insert tasks add rows while the adapter reads.
     */
    var items = CopyOnWriteArrayList<InsUserModel.UsersBean>()
        private set
    /**
     * Cleared on each search with the other result lists.
     */
    val components = ArrayList<Components>()
    /**
     * YouTube entries for the current search, walked by loadCurrentYtb through currentYtb.
     */
    val ytbData = ArrayList<InsUserModel.UsersBean>()
    /**
     * Extra video entries; setupList places the first two at the same slots as the pornhub videos,
     * and releaseImages covers them.
     */
    val extraData = ArrayList<InsUserModel.UsersBean>()
    /**
     * Pornhub video rows of the current search, filled by addPornhubVideo.
     */
    val pornhubData = ArrayList<InsUserModel.UsersBean>()
    private var mixedList: ArrayList<InsUserModel.UsersBean> = ArrayList()

    /**
     * Keeps only non-private users, then builds the row list. For each kept user index i, it adds
     * pornhubData[0] and extraData[0] before index 1 and pornhubData[1] and extraData[1] before
     * index 3. It adds a type-2 ad placeholder whenever i is a multiple of searchResultPerTimes,
     * then adds the user. Example: 5 users, 2 pornhub videos, no extras and spacing 3 give ad, u0,
     * p0, u1, u2, p1, ad, u3, u4. With 0 users nothing is added; with 1 user no video is inserted,
     * because index 1 is never reached.
     */
    fun setupList(list: ArrayList<InsUserModel.UsersBean>) {
        Log.d("search_", "add data")

        var tempList: ArrayList<InsUserModel.UsersBean> = ArrayList()
        for (i in list.indices) {
            if (!list[i].user.isIs_private) {
                tempList.add(list[i])
            }
        }
        mixedList = ArrayList()
        for (i in tempList.indices) {
            if (i == 1 && pornhubData.size >= 1) {
                mixedList.add(pornhubData[0])
            }
            if (i == 1 && extraData.size >= 1) {
                mixedList.add(extraData[0])
            }
            if (i == 3 && pornhubData.size >= 2) {
                mixedList.add(pornhubData[1])
            }
            if (i == 3 && extraData.size >= 2) {
                mixedList.add(extraData[1])
            }
            if (i % searchResultPerTimes == 0) {
                mixedList.add(InsUserModel.UsersBean(2))
            }
            mixedList.add(tempList[i])
        }
        // A new adapter and layout manager are attached on every result set, and the list scrolls
        // back to the top.
        items = CopyOnWriteArrayList(mixedList)
        resultAdapter = ResultAdapter()
        resultAdapter!!.notifyDataSetChanged()
        this.list?.adapter = resultAdapter
        this.list?.layoutManager = LinearLayoutManager(this@SearchActivity)
        this.list?.scrollToPosition(0)
        // Clearing the flag here lets addPornhubVideo insert late-arriving videos into this list.
        isSearching = false
    }

    /**
     * Builds a video bean from one parsed result element. The id is taken from data-video-id with
     * the text "video" removed. Link, poster and webm come from the first preview anchor matched
     * by that class string, and thumbnail label, duration and views come from the first matching
     * element of each class. Fields whose element is missing keep their defaults. The title
     * element must have a child, since child(0) is read without a check. The bean is then handed
     * to SearchUserTask on the main thread.
     */
    fun parsePornhubItem(item: Element) {
        val user = InsUserModel.UsersBean.UserBean()
        user.id = item.attr("data-video-id")?.replace("video", "")
        val elms2: Elements = item.getElementsByClass("js-popUnder imageLink js-flipbookOn js-videoPreview webm-videoPreview")
        if (elms2.size > 0) {
            user.url = "https://www.pornhub.com" + elms2.first().attr("href")
            user.cover = elms2.first().attr("data-poster")
            user.webm = elms2.first().attr("data-webm")
        }
        val elms5: Elements = item.getElementsByClass("hd-thumbnail")
        if (elms5.size > 0) {
            user.hdThumbnail = elms5.first().text()
        }
        val elms3: Elements = item.getElementsByClass("time")
        if (elms3.size > 0) {
            user.durationStr = elms3.first().text()
        }
        val elms4: Elements = item.getElementsByClass("title")
        if (elms4.size > 0) {
            user.title = elms4.first().child(0).text()
            Log.d("videoTitle:", user.title)
        }
        val elms: Elements = item.getElementsByClass("views")
        if (elms.size > 0) {
            user.views = elms.first().text()
        }
        DelayUtils.runOnMain(SearchUserTask(this, user))
    }

    /**
     * Builds a fresh UUID as the request id and an MD5 code from the device id, a string resource,
     * that id and a fixed suffix. It posts both to the ad task endpoint with the result bound to
     * the activity lifecycle. If hashing throws IOException, the code is sent as an empty string.
     */
    fun sendAdTask(placementId: String) {
        val id = UUID.randomUUID()
        var code = ""
        try {
            code = Md5Hasher.md5(AppPreferences.getDeviceId() + getString(R.string.hel_name) + id + "42")!!
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ApiClient.getApi().adTask(Api.getBaseUrl() + Api.getAdTaskPath(), id.toString(), code).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AdTaskObserver())
    }

    /**
     * Skips a null or invalidated ad, and skips any call after the first success. It also returns
     * when the layout has no native_ad_container.
     */
    private fun showNativeAd(ad: NativeAd?) {
        if (ad == null || ad.isAdInvalidated) {
            return
        }
        if (nativeAdShown) {
            return
        }
        nativeAdLayout = findViewById(R.id.native_ad_container)
        if (nativeAdLayout == null) {
            return
        }
        // The current orientation is saved before the screen is locked to no-sensor, so that
        // onDestroy can restore it.
        savedOrientation = getRequestedOrientation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        // Clears any earlier view registration of this ad before populateNativeAd registers the
        // new views.
        ad?.unregisterView()
        populateNativeAd(ad!!)
        nativeAdShown = true;
        ad?.setOnTouchListener(AdTouchListener)
    }

    /**
     * Shared by type-4 and type-5 rows; both inflate item_pvideo.
     */
    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById<View>(R.id.thumb) as ImageView
        val title: TextView = view.findViewById<View>(R.id.title) as TextView
        val date: TextView = view.findViewById<View>(R.id.date) as TextView
        val msg: View = view.findViewById<View>(R.id.msg) as View
        val follow: Button = view.findViewById<View>(R.id.follow) as Button
    }

    inner class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val follow: Button = itemView.findViewById(R.id.follow)
        val nickName: TextView = itemView.findViewById(R.id.nick_name)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val msg: RelativeLayout = itemView.findViewById(R.id.msg)
    }

    /**
     * Each term row gets a HistoryItemClickListener carrying this adapter and the row position, so
     * the listener can read the term from list.
     */
    inner class HotAdapter(val list: ArrayList<String>) : RecyclerView.Adapter<HotAdapter.HotViewHolder>() {
        val activity get() = this@SearchActivity

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(hotViewHolder: HotViewHolder, position: Int) {
            hotViewHolder.text.text = list[position]
            hotViewHolder.itemView.findViewById<View>(R.id.click).setOnClickListener(HistoryItemClickListener(this, position))
        }

        /**
         * The view type is ignored because every hot row uses item_hot.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): HotViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_hot, viewGroup, false)
            return HotViewHolder(itemView)
        }

        inner class HotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text: TextView = itemView.findViewById(R.id.text)
        }

    }

    /**
     * Hands the bean and its page URL to SearchVideoParseTask on a background thread.
     */
    private fun loadVideoInfoAsync(bean: InsUserModel.UsersBean.UserBean) {
        val url = bean.url;
        DelayUtils.runInBackground(SearchVideoParseTask(this, url, bean))
    }

    /**
     * Requests video info for the bean's id; SearchResponseConsumer receives the response on the
     * main thread with the bean, and errors go to SilentErrorConsumer.
     */
    fun parseYoutubeVideo(bean: InsUserModel.UsersBean) {
        val user = bean.user
        Log.d("parseYTBstart", user.url)
        ApiClient.getApi().fetchVideoInfo("https://www.youtube.com/get_video_info?video_id=" + user.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResponseConsumer(this, bean), SilentErrorConsumer)
    }

    /**
     * Maps bean types to view types: 2 becomes a Facebook or AdMob ad row depending on the current
     * AdManager setting, 4 and 5 become video rows, and every other type becomes an Instagram user
     * row.
     */
    inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val activity get() = this@SearchActivity


        private val nativeAdType = 22
        private val adMobType = 32
        private val videoType = 23
        private val pornhubVideoType = 33
        private val defaultType = 222

        override fun getItemCount(): Int {
            return items.size;
        }

        /**
         * Type 2 is resolved on each call, so a change of ad network changes which holder later
         * rows get.
         */
        override fun getItemViewType(i: Int): Int {
            val bean = items[i]
            return when (bean.type) {
                2 -> if (AdManager.getInstance().useFacebook()) nativeAdType else adMobType
                4 -> videoType
                5 -> pornhubVideoType
                else -> defaultType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val bean = items[holder.adapterPosition]
            // The Facebook ad is fetched from AdManager on every bind. When none is valid, the
            // recycled row is hidden and its height set to 0. When one is valid, visibility and
            // WRAP_CONTENT height are set back, because a recycled holder may still carry the
            // collapsed state.
            if (holder is AdViewHolder2) {
                val ad = AdManager.getInstance().getNativeAd(getSearchResultKey())
                if (ad == null || ad.isAdInvalidated) {
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams.height = 0
                    return
                }
                holder.itemView.visibility = View.VISIBLE;
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Old AdChoices views are removed so a rebound holder does not collect several
                // copies.
                holder.adChoicesContainer.removeAllViews()
                holder.contentView.findViewById<View>(R.id.container).setVisibility(View.VISIBLE);
                holder.title.text = (ad.advertiserName)
                holder.body.text = ad.adBodyText
                holder.socialContext.text = ad.adSocialContext
                holder.sponsoredLabel.text = ad.sponsoredTranslation
                holder.callToAction.text = ad.adCallToAction
                holder.callToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                val adChoicesView = AdChoicesView(this@SearchActivity, ad, true)
                holder.adChoicesContainer.addView(adChoicesView, 0)
                val clickableViews = ArrayList<View>()
                // Icon, title, social text, body and media are clickable only when AdManager
                // reports it is initialized; the call-to-action button is always registered.
                if (AdManager.getInstance().isInitialized()) {
                    clickableViews.add(holder.icon)
                    clickableViews.add(holder.title)
                    clickableViews.add(holder.socialContext)
                    clickableViews.add(holder.body)
                    clickableViews.add(holder.mediaView!!)
                }
                clickableViews.add(holder.callToAction);

                ad.registerViewForInteraction(holder.itemView, holder.icon, clickableViews)
            } else if (holder is AdViewHolder) {
                // AdMob rows are bound by AdUiHelper from the list ad slot.
                val key = getSearchResultKey()
                AdUiHelper.bindAdToViewHolder(holder, key)
            } else if (holder is FollowViewHolder) {
                // A card-show event is logged on every bind, so scrolling a user row back into
                // view logs it again.
                val insEventJson = JSONObject()
                try {
                    insEventJson.put(EventKeys.clickNameKey, bean.user.username)
                    insEventJson.put("source_channel", "INSTAGRAM")
                    insEventJson.put("page_url", "search")
                    SensorsTracker.getInstance().trackCardShow(insEventJson)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                holder.desc.text = "@" + bean.user.username + ":" + bean.user.byline
                holder.nickName.text = bean.user.full_name
                holder.follow.text = "+Follow";
                // The follow button and the avatar area each get their own listener with the bean;
                // the follow listener also receives the holder.
                holder.follow.setOnClickListener(SearchFollowClickListener(this, holder, bean))
                // Loads the profile picture with a 300 ms cross-fade and the ha drawable on error.
                Glide.with(this@SearchActivity).load(bean.user.profile_pic_url).transition(DrawableTransitionOptions.withCrossFade(300)).apply(RequestOptions.errorOf(R.drawable.ha)).into(holder.icon)
                holder.msg.setOnClickListener(SearchAvatarClickListener(this, bean))
            } else if (holder is VideoViewHolder) {
                // Type-4 rows pass codes 1 (row tap) and 3 (button) to their listeners, and type-5
                // rows pass 2 and 4; these codes pick the analytics branch in openPlayer.
                if (bean.type == 4) {
                    val user = bean.user
                    holder.date.text = user.views + "views," + user.durationStr + " " + user.hdThumbnail
                    holder.title.text = user.title
                    Glide.with(this@SearchActivity).load(user.cover).into(holder.thumb)
                    holder.msg.setOnClickListener(SearchUserClickListener(this, user, 1))
                    holder.follow.setOnClickListener(SearchUserClickListener(this, user, 3))
                    val insEventJson = JSONObject()
                    try {
                        insEventJson.put(EventKeys.clickNameKey, bean.user.username)
                        insEventJson.put("source_channel", "PORNHUB")
                        insEventJson.put("page_url", "search")
                        insEventJson.put("author_name", user.title)
                        SensorsTracker.getInstance().trackCardShow(insEventJson)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (items[i].type == 5) {
                    val user = bean.user
                    holder.date.text = user.byline
                    holder.title.text = user.title
                    Glide.with(this@SearchActivity).load(user.cover).into(holder.thumb)
                    holder.msg.setOnClickListener(SearchUserClickListener(this, user, 2))
                    holder.follow.setOnClickListener(SearchUserClickListener(this, user, 4))
                    val insEventJson = JSONObject()
                    try {
                        insEventJson.put(EventKeys.clickNameKey, bean.user.username)
                        insEventJson.put("source_channel", "YOUTUBE")
                        insEventJson.put("page_url", "search")
                        insEventJson.put("author_name", user.title)
                        SensorsTracker.getInstance().trackCardShow(insEventJson)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Both video view types inflate the same item_pvideo layout and VideoViewHolder; only the
         * bean type tells them apart in onBindViewHolder.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return when (i) {
                videoType -> {
                    val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pvideo, viewGroup, false)
                    VideoViewHolder(itemView)
                }
                nativeAdType -> {
                    val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_ad_search, viewGroup, false)
                    AdViewHolder2(itemView)
                }
                adMobType -> {
                    val adView = LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_unified, viewGroup, false);
                    AdViewHolder(adView)
                }
                pornhubVideoType -> {
                    val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pvideo, viewGroup, false)
                    VideoViewHolder(itemView)
                }
                else -> {
                    val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_search, viewGroup, false)
                    FollowViewHolder(itemView)
                }
            }
        }
    }

    /**
     * Codes 1 and 2 log an avatar redirect and codes 3 and 4 log a play-button click, for the
     * PORNHUB and YOUTUBE channels respectively. Any other code logs nothing. Every code still
     * opens PlayerActivity with the bean under the URL extra.
     */
    fun openPlayer(user: InsUserModel.UsersBean.UserBean, type: Int) {
        when (type) {
            1 -> {
                val insEventJson = JSONObject()
                try {
                    insEventJson.put(EventKeys.clickNameKey, user.title)
                    insEventJson.put(EventKeys.clickElementKey, "AVATOR")
                    insEventJson.put(EventKeys.clickActionKey, "REDIRECT")
                    insEventJson.put("author_name", user.title)
                    insEventJson.put("source_channel", "PORNHUB")
                    insEventJson.put("page_url", "search")
                    SensorsTracker.getInstance().trackClick(insEventJson)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val insEventJson = JSONObject()
                try {
                    insEventJson.put(EventKeys.clickNameKey, user.title)
                    insEventJson.put(EventKeys.clickElementKey, "AVATOR")
                    insEventJson.put(EventKeys.clickActionKey, "REDIRECT")
                    insEventJson.put("author_name", user.title)
                    insEventJson.put("source_channel", "YOUTUBE")
                    insEventJson.put("page_url", "search")
                    SensorsTracker.getInstance().trackClick(insEventJson)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                val insEventJson = JSONObject()
                try {
                    insEventJson.put(EventKeys.clickNameKey, "play")
                    insEventJson.put(EventKeys.clickElementKey, "BUTTON")
                    insEventJson.put(EventKeys.clickActionKey, "PLAY")
                    insEventJson.put("author_name", user.title)
                    insEventJson.put("source_channel", "PORNHUB")
                    insEventJson.put("page_url", "search")
                    SensorsTracker.getInstance().trackClick(insEventJson)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val insEventJson = JSONObject()
                try {
                    insEventJson.put(EventKeys.clickNameKey, "play")
                    insEventJson.put(EventKeys.clickElementKey, "BUTTON")
                    insEventJson.put(EventKeys.clickActionKey, "PLAY")
                    insEventJson.put("author_name", user.title)
                    insEventJson.put("source_channel", "YOUTUBE")
                    insEventJson.put("page_url", "search")
                    SensorsTracker.getInstance().trackClick(insEventJson)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        val intent = Intent(this@SearchActivity, PlayerActivity::class.java)
        intent.putExtra("URL", user)
        startActivity(intent)
    }

    /**
     * A horizontal GridLayoutManager treats the span count as rows, so the 9 requested terms fill
     * 3 rows of 3 columns.
     */
    fun showHotList(list: ArrayList<String>) {
        hotList!!.visibility = View.VISIBLE
        hotList!!.adapter = HotAdapter(list)
        hotList!!.layoutManager = GridLayoutManager(this@SearchActivity, 3, LinearLayoutManager.HORIZONTAL, false)
    }

    // Occurs whenever a new ad is loaded.
    override fun onAdLoaded(ad: Ad) {
    }


    /**
     * Returns when results are already listed, so the screen-level Facebook ad only fills the
     * empty screen before the first results. Otherwise it inflates list_item_ad into
     * nativeAdLayout, adds the options view, fills the texts and media view, and registers the
     * clickable views with the ad passed in.
     */
    private fun populateNativeAd(nativeAd: NativeAd) {
        if (items.size > 0) {
            return;
        }
        nativeAdLayout!!.visibility = View.VISIBLE;
        // The ad view is inflated without attaching and then added, so nativeAdLayout supplies its
        // layout params.
        adView = LayoutInflater.from(this@SearchActivity).inflate(R.layout.list_item_ad, nativeAdLayout, false);
        nativeAdLayout!!.addView(adView);

        // Add the AdOptionsView
        adChoicesContainer = adView!!.findViewById(R.id.ad_choices_container);
        if (adChoicesContainer != null) {
            adOptionsView = AdOptionsView(this@SearchActivity, nativeAd, nativeAdLayout);
            adChoicesContainer!!.removeAllViews();
            adChoicesContainer!!.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = adView!!.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView!!.findViewById(R.id.native_ad_title)
        val nativeAdBody: TextView = adView!!.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView!!.findViewById(R.id.native_ad_social_context)
        val nativeAdCallToAction: Button = adView!!.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        sponsoredLabel.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // The MediaView displays an ad's main image or video.
        mediaView = adView!!.findViewById(R.id.native_ad_media)
        // MediaViewLogListener receives the media view's playback callbacks.
        mediaView!!.setListener(MediaViewLogListener())

        // Register the views that listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        if (AdManager.getInstance().isInitialized()) {
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdTitle);
            clickableViews.add(sponsoredLabel);
            clickableViews.add(nativeAdBody);
            clickableViews.add(mediaView!!);
        }
        // The call-to-action button is always clickable; the other views are added only when
        // AdManager is initialized.
        clickableViews.add(nativeAdCallToAction)

        // Listen for layout changes of the media view.
        mediaView!!.getViewTreeObserver().addOnGlobalLayoutListener(MediaLayoutListener(mediaView));

        // Register the native ad view and its components with the native ad instance.
        nativeAd!!.registerViewForInteraction(nativeAdLayout, mediaView, nativeAdIcon, clickableViews)
    }
}
