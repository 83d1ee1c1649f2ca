/*
 * Shows an author's page in one of three intent-selected modes. Modes 20 and 21 take an author id
 * from the extras or from the intent data's "authorId" query parameter, and only mode 21 pages
 * through ApiClient's author list into a two-column grid. Mode 22 reads a serialized UsersBean,
 * fills the header and runs an InstagramProfileLoader in the background, after which WorkAdapter
 * reads mediaEdges. onCreate's order matters: views are found before readIntent writes to them,
 * and bindClicks attaches handlers according to the mode readIntent set. Native ads come from
 * Google into a frame or from Facebook into a layout that locks rotation until onDestroy.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.home.NoOpClickListener
import com.valvavia.hot.video.model.AdMobLoadModel
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.ShakeAnimator
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.trello.rxlifecycle3.components.RxActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

/**
 * All page state lives on the activity, and the inner WorkAdapter reads mode, itemList and
 * mediaEdges directly, so those fields must be changed before the adapter is notified.
 */
class AuthorDetailActivity : RxActivity() {
    private var loadingDialog: Dialog? = null
    private var username: String? = null
    private var extraText: String? = null
    private var avatarUrl: String? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Keeps the scroll listener from requesting another page while one is in flight; both the
     * success and the error callback of fetchAuthorList clear it.
     */
    private var loadingMore = false
    /**
     * Checked and cleared by the pull-to-refresh listener, which then asks for the Facebook native
     * ad when an author handle or user bean is present.
     */
    var followEnabled = false
    /**
     * Lets showAdsDelayed call loadAds only on its first run.
     */
    var isLoaded = false
    private var adChoicesContainer: LinearLayout? = null
    var nativeAdContainer: NativeAdLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var mediaView: MediaView? = null
    /**
     * Holds the orientation saved by showNativeAd before it locks rotation, so onDestroy can put
     * it back.
     */
    private var originalOrientation = 0
    private var adView: View? = null
    /**
     * Timestamps of the current streak of avatar taps; tapCount is how many slots of the ten are
     * filled.
     */
    private var tapTimes = LongArray(10)
    private var tapCount = 0
    private var userBean: InsUserModel.UsersBean? = null
    var authorName: String = ""
    var profilePicUrl: String? = null
    /**
     * Makes the Google ad request and its 5-second re-check in loadAds happen once per activity.
     */
    private var adRequested = false
    /**
     * Set just before the delayed retry in loadAdWithRx, so a second empty result ends the retries
     * instead of scheduling more.
     */
    private var adDisabled = false
    private var authorKey: String? = null
    /**
     * Zero-based page index sent with pageSize; refresh resets it to 0 and the scroll listener
     * raises it by one per request.
     */
    private var page = 0
    var swipeRefresh: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    private var nameView: TextView? = null
    private var descView: TextView? = null
    var avatarView: ImageView? = null
    var followButton: Button? = null
    var authorId = 0
    /**
     * Set from the intent (20 when absent); 21 loads lists from the API, 22 shows a passed-in
     * user, and it also selects the click handling and the adapter branch.
     */
    private var mode = 0
    /**
     * Checked by bindItems before it fills the header from the first item of a page.
     */
    private var firstLoaded = false
    var followed = false
    /**
     * Grid data for modes 20 and 21; refresh swaps in a new list, which the adapter sees because
     * it reads this field on each call.
     */
    var itemList: ArrayList<ListDataBean.ItemListBean> = ArrayList()
    /**
     * Timeline media for mode 22, which the adapter counts and binds in that mode.
     */
    var mediaEdges =
        ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>()
    var adapter: WorkAdapter? = null
    /**
     * initViews must run first, since readIntent writes into the header views and bindClicks needs
     * the mode that readIntent sets.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_author_detail)
        initViews()
        loadAds()
        readIntent()
        bindClicks()
    }

    /**
     * Puts back the orientation saved in showNativeAd and drops the Facebook ad view references
     * before the activity goes away.
     */
    override fun onDestroy() {
        requestedOrientation = originalOrientation
        adChoicesContainer = null
        nativeAdContainer = null
        adOptionsView = null
        super.onDestroy()
    }

    /**
     * Runs on the main thread when the "SHOW_AUTHOR_AD" event arrives, and does nothing while the
     * ad layout is visible. With no Facebook ad ready it retries once: after 5000 ms it sets
     * adDisabled and calls itself, so if the ad is still missing it returns at the adDisabled
     * check.
     */
    @Subscribe(tags = [Tag("SHOW_AUTHOR_AD")], thread = EventThread.MAIN_THREAD)
    fun loadAdWithRx(dummy: String) { // parameter not used, just to satisfy annotation
        if (nativeAdContainer?.visibility == View.VISIBLE) return
        val nativeAd = AdConfigManager.getInstance().getNativeAd("follow")
        if (nativeAd == null) {
            if (adDisabled) return
            // retry once after a delay
            DelayUtils.postDelayed({
                setAdDisabled(true)
                loadAdWithRx("ignore")
            }, 5000L)
            return
        } else {
            showNativeAd(nativeAd)
        }
    }

    private fun readIntent() {
        // The extra keys come from the companion object, and the same keys are exposed there for
        // callers that build this intent.
        mode = intent.getIntExtra(extraTypeKey, 20)
        extraText = intent.getStringExtra(extraTitleKey)
        avatarUrl = intent.getStringExtra(extraAvatarUrlKey)
        authorKey = intent.getStringExtra(extraHandleKey)
        // An id in the extras wins, and the data URI is read only when the id is -1. For example,
        // a URI ending in ?authorId=42 gives 42.
        if (mode == 21 || mode == 20) {
            authorId = intent.getIntExtra(extraAuthorIdKey, -1)
            if (authorId == -1) {
                val uri = intent.data
                if (uri != null) {
                    val author = uri.getQueryParameter("authorId")
                    authorId = author?.toInt() ?: -1
                }
            }
            // -1 means no id was found, which shows a toast and finishes. With an id, initViews
            // runs again, now with avatarUrl set, and the list starts from page 0.
            if (authorId != -1) {
                page = 0
                initViews()
                fetchAuthorList(authorId.toString())
            } else {
                ToastUtils.show("Some thing went wrong")
                finish()
            }
        } else if (mode == 22) {
            // Mode 22 expects the extras to hold a UsersBean under the user key, and it fills the
            // name, byline and circular avatar from it.
            val extras: Bundle = intent.extras!!
            userBean = extras.getSerializable(extraUserKey) as InsUserModel.UsersBean
            userBean?.let {
                nameView!!.text = it.user.full_name
                authorName = it.user.username
                descView!!.text = it.user.byline
                profilePicUrl = it.user.profile_pic_url
                Glide.with(this).load(it.user.profile_pic_url)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha)
                    ).into(avatarView!!)

                // Shows the refresh spinner and hands the username to the background profile
                // loader.
                refreshAuthor(it.user.username)

                //REPORT
                username = it.user.username
                // Page-view event for mode 22, with the username as the page parameter; a JSON
                // error is printed and the event skipped.
                val props = JSONObject()
                try {
                    props.put("page_url", "detail")
                    props.put("page_url_parameter", userBean!!.user.username)

                    props.put("source_channel", "INSTAGRAM")
                    SensorsTracker.getInstance().trackPageView(props)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        // Reached in every mode, even after finish() in the missing-id case, because finish() does
        // not leave this method.
        AdConfigManager.getInstance().onPageShown()
    }

    private fun bindClicks() {
        // Mode 22 only toggles the follow label locally and shakes the button; the other modes get
        // infinite scrolling instead.
        if (mode == 22) followButton!!.setOnClickListener {
            followed = !followed
            followButton!!.text = if (followed) "Followed" else "+ Follow"
            playFollowAnimation()
        } else recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                super.onScrolled(recyclerView, i, i2)
                val visibleItemCount: Int = gridLayoutManager!!.childCount
                val firstVisibleItemPosition: Int =
                    gridLayoutManager!!.findFirstVisibleItemPosition()
                val totalItemCount: Int = gridLayoutManager!!.itemCount

                // Fires when the last item is on screen. For example, with the first visible
                // position at 16, 4 children visible and 20 items, 16 + 4 == 20, so page 1 is
                // requested.
                if (firstVisibleItemPosition + visibleItemCount == totalItemCount) {
                    if (!loadingMore) {
                        loadingMore = true
                        page += 1
                        fetchAuthorList(authorId.toString())
                    }
                }
            }
        })
    }

    /**
     * Finds the views and wires refresh, back and avatar taps. On the call from onCreate avatarUrl
     * is still null, because readIntent has not run yet.
     */
    private fun initViews() {
        swipeRefresh = findViewById(R.id.swip_refresh)
        swipeRefresh!!.setOnRefreshListener {
            // A refresh may also request the Facebook ad, but only the first time after
            // followEnabled was set.
            if (followEnabled) {
                followEnabled = false
                if (authorKey != null || userBean != null) {
                    loadAdWithRx("")
                }
            }

            // Refreshing the list happens on every pull, whatever happened with the ad.
            reloadList()
        }
        recyclerView = findViewById(R.id.list)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        nameView = findViewById(R.id.name)
        descView = findViewById(R.id.desc)
        avatarView = findViewById(com.bumptech.glide.R.id.icon)
        followButton = findViewById(R.id.follow)
        findViewById<View>(R.id.dedede).setOnClickListener(NoOpClickListener)
        avatarView!!.setOnClickListener { onTap() }
        Glide.with(this).load(avatarUrl)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha)).into(
                avatarView!!
            )
    }

    /**
     * On the Google path a cached ad is inflated into the Google frame, replacing what it held. If
     * none is cached, one request is made and loadAds runs again after 5 s. adRequested then stops
     * any further retry, so at most two checks happen.
     */
    fun loadAds() {
        if (!AdConfigManager.getInstance().useFacebook()) {
            // load and show Google ads at detail
            val adResponse: AdMobLoadModel? =
                AdConfigManager.getInstance().reloadAdMobAd(followAdPlacement)
            val ad: UnifiedNativeAd? = adResponse?.adModel?.ad
            if (ad != null) {
                //Show placement
                val adView =
                    LayoutInflater.from(this).inflate(R.layout.ad_unified_search_type, null)
                AdUiHelper.bindNativeAd(ad, adView as UnifiedNativeAdView)
                findViewById<FrameLayout>(R.id.google_ad_container).removeAllViews()
                findViewById<FrameLayout>(R.id.google_ad_container).addView(adView as View?)
                findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.VISIBLE
            } else {
                // Request an ad once, then try to show it after a delay
                if (!adRequested) {
                    adRequested = true
                    AdConfigManager.getInstance().loadAuthorDetailAd()
                    DelayUtils.postDelayed({
                        loadAds()
                    }, 5000L)
                }
            }
        } else {
            // show facebook ad
            SpUtils.getInstance().getBoolean(
                AppPrefs.adSwitchKey(), true
            )
            // On the Facebook path the same entry point as the RxBus event is used.
            loadAdWithRx("ignore")
        }
    }

    /**
     * Hides the dialog rather than dismissing it, so showDialog can show the same instance again.
     */
    fun dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
    }

    /**
     * Counts fast taps on the avatar. Each tap must come within 500 ms of the previous one, and a
     * longer gap restarts the streak with that tap as the first. At the tenth tap it shows
     * "success", stores a flag and copies the username, device id and stored FCM token to the
     * clipboard. For example, taps 300 ms apart reach ten after about 2.7 s.
     */
    fun onTap() {
        val t: Long = System.currentTimeMillis()
        if (tapTimes.get(0) == 0L) {
            tapTimes[0] = t
            tapCount = 1
        } else {
            if (t - tapTimes.get(tapCount - 1) > 500) {
                tapTimes = LongArray(10)
                tapTimes[0] = t
                tapCount = 1
            } else {
                tapTimes[tapCount] = t
                tapCount = tapCount + 1
                // The array is cleared here but tapCount stays 10, so the next tap takes the
                // empty-slot branch and starts a new streak at 1.
                if (tapCount == 10) {
                    ToastUtils.show("success")
                    tapTimes = LongArray(10)
                    SpUtils.getInstance().putBoolean2(AppPrefs.ConfigKeys.tagK, true)
                    SystemUtil.copyToClipboard(
                        username + "\n" + AppPreferences.getDeviceId() + "\n" +
                                SpUtils.getInstance().getString(AppPrefs.PageNames.fcmTokenKey),
                        this
                    )
                }
            }
        }
    }

    /**
     * The dialog is built once, on first use, and reused after that.
     */
    fun showDialog() {
        if (loadingDialog == null) {
            loadingDialog = AdUiHelper.showLoadingDialog(this, "", true)
        }
        loadingDialog!!.show()
    }

    fun setAdDisabled(disabled: Boolean) {
        adDisabled = disabled
    }

    private fun reloadList() {
        // Mode 22 has nothing to refetch here, so only the spinner is shown for 1.5 s.
        if (mode == 22) {
            swipeRefresh!!.setRefreshing(true)
            swipeRefresh!!.postDelayed({
                swipeRefresh!!.isRefreshing = false
            }, 1500)
        } else {
            // A pull-to-refresh starts from page 0 with a new empty list; the adapter reads
            // itemList through the activity and is notified at once of the new list.
            itemList = ArrayList()
            adapter?.notifyDataSetChanged()
            page = 0
            fetchAuthorList(authorId.toString())
        }
    }

    private fun playFollowAnimation() {
        ShakeAnimator.playShakeAnimation(followButton, 0.75f, 1.25f, 30f, 700L)
    }

    /**
     * Posts to the UI thread, and the isLoaded flag means only the first call reaches loadAds.
     */
    fun showAdsDelayed() {
        DelayUtils.runOnUi {
            if (!isLoaded) {
                isLoaded = true
                loadAds()
            }
        }
    }

    /**
     * The spinner is turned on before the loader starts, so whatever the loader does next decides
     * when it goes off.
     */
    private fun refreshAuthor(s: String) {
        swipeRefresh!!.isRefreshing = true
        val task = InstagramProfileLoader(this, s)
        DelayUtils.runInBackground(task)
    }

    /**
     * The container is looked up on each call. An invalidated ad is skipped, and the current
     * orientation is saved before rotation is locked. unregisterView is called before binding, so
     * the ad can be attached to the newly inflated views.
     */
    private fun showNativeAd(nativeAd: NativeAd?) {
        nativeAdContainer = findViewById(R.id.native_ad_container)
        if (nativeAd == null || nativeAd.isAdInvalidated) return
        if (nativeAdContainer == null) return
        originalOrientation = requestedOrientation
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR // disable screen rotation
        nativeAd.unregisterView()
        bindNativeAd(nativeAd)
    }

    /**
     * Only mode 21 goes to the network; other modes just clear the spinner. The request runs on
     * the io scheduler, delivers results on the main thread and is disposed with the activity
     * lifecycle.
     */
    private fun fetchAuthorList(authorId: String) {
        if (mode != 21) {
            swipeRefresh!!.isRefreshing = false
            return
        }
        swipeRefresh!!.isRefreshing = true
        ApiClient.getApi().getAuthorList(authorId, page, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer { listDataBean ->
                swipeRefresh?.isRefreshing = false
                loadingMore = false
                // An empty page leaves the list as it was, but page has already moved forward.
                if (listDataBean.itemList?.isEmpty() == true) {
                    return@Consumer
                }
                bindItems(listDataBean.itemList as ArrayList<ListDataBean.ItemListBean>)
            },
                Consumer<Throwable> {
                    swipeRefresh?.isRefreshing = false
                    loadingMore = false
                })
    }

    /**
     * Hands the media bean to AuthorDetailSetupTask and runs it on the UI thread.
     */
    fun showMediaDetail(edgesBeanX: InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean) {
        val setupTask = AuthorDetailSetupTask(this, edgesBeanX)
        DelayUtils.runOnUi(setupTask)
    }

    private fun bindItems(videos: ArrayList<ListDataBean.ItemListBean>) {
        if (mode == 21) {
            // In mode 21 the header, the page-view event and the follow state come from the author
            // of the first item on the page.
            if (!firstLoaded) {
                if (videos.size > 0) {
                    if (videos[0].author != null) {
                        username = videos[0].author.username
                        nameView!!.text = videos[0].author.nickname
                        descView!!.text = videos[0].author.description + ","

                        val props = JSONObject()
                        try {
                            props.put("page_url", "detail")
                            props.put(
                                "page_url_parameter",
                                videos[0].author.link + "&author_name=" + videos[0].author.username
                            )
                            props.put("author_name", videos[0].author.username)
                            props.put("source_channel", "INSTAGRAM")
                            SensorsTracker.getInstance().trackPageView(props)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // A null isFollowed counts as not followed, because only an explicit true
                        // sets the "Followed" label.
                        if (videos[0].author.isFollowed == true) {
                            followed = true
                            followButton!!.text = "Followed"
                        } else {
                            followed = false
                            followButton!!.text = "+ Follow"
                        }

                        // Follow clicks in mode 21 go to an AuthorDetailHolder built with this
                        // activity and this page of items.
                        followButton!!.setOnClickListener(
                            AuthorDetailHolder(
                                this, videos
                            )
                        )

                    }
                }
            }
        }

        // The first page creates the adapter and a two-column grid, which is also what makes the
        // scroll listener's layout manager available. Later pages are appended in a posted
        // runnable, so the list change and the notify happen together outside the scroll callback
        // that usually asks for the page.
        if (adapter == null) {
            adapter = WorkAdapter()
            itemList.addAll(videos)
            recyclerView!!.adapter = adapter
            gridLayoutManager = GridLayoutManager(this, 2)
            recyclerView!!.layoutManager = gridLayoutManager
        } else {
            recyclerView!!.post {
                itemList.addAll(videos)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Makes the Facebook layout and its close button visible; close only hides the layout and
     * leaves the ad registered.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        nativeAdContainer!!.visibility = View.VISIBLE

        // close ad button
        findViewById<View>(R.id.close).visibility = View.VISIBLE
        findViewById<View>(R.id.close).setOnClickListener {
            nativeAdContainer!!.visibility = View.GONE
        }
        adView =
            LayoutInflater.from(this).inflate(R.layout.list_item_ad_search, nativeAdContainer, false)
        nativeAdContainer!!.addView(adView)

        adChoicesContainer = adView!!.findViewById(R.id.ad_choices_container)

        // Create ad options menu in native ads
        if (adChoicesContainer != null) {
            adOptionsView = AdOptionsView(this, nativeAd, nativeAdContainer)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }
        val nativeAdIcon: MediaView = adView!!.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView!!.findViewById(R.id.native_ad_title)
        val nativeAdBody: TextView = adView!!.findViewById(R.id.native_ad_body)
        val nativeAdSocialContext: TextView = adView!!.findViewById(R.id.native_ad_social_context)
        val nativeAdCallToAction: Button = adView!!.findViewById(R.id.native_ad_call_to_action)
        mediaView = adView!!.findViewById(R.id.native_ad_media)
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText


        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        if (AdConfigManager.getInstance().isInitialized) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(mediaView!!)
        }
        clickableViews.add(nativeAdCallToAction)

        // Register the clickable views for interaction
        if (nativeAd != null)
            nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdIcon, clickableViews)
    }

    /**
     * Reads its data through the outer activity: mediaEdges in mode 22 and itemList otherwise.
     */
    inner class WorkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val activity: AuthorDetailActivity get() = this@AuthorDetailActivity

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val viewHolder2 = viewHolder as WorkViewHolder
            if (mode == 22) {
                // A single image hides the badge, a sidecar shows the multi-picture icon, and any
                // other type shows the play icon.
                if ("GraphImage" == mediaEdges[i].node.__typename) {
                    viewHolder2.typeImage.setImageResource(R.drawable.play__)
                    viewHolder2.typeImage.setVisibility(View.GONE)
                } else if ("GraphSidecar" == mediaEdges[i].node.__typename) {
                    viewHolder2.typeImage.setImageResource(R.drawable.communitymultipicsicon)
                    viewHolder2.typeImage.setVisibility(View.VISIBLE)
                } else {
                    viewHolder2.typeImage.setImageResource(R.drawable.play__)
                    viewHolder2.typeImage.setVisibility(View.VISIBLE)
                }

                // REPORT POSTS
                val props = JSONObject()
                try {
                    props.put("author_name", authorName)
                    props.put("source_channel", "instagram")
                    props.put("page_url", "detail")
                    props.put(
                        "page_url_parameter",
                        "img_url=" + profilePicUrl!!
                    )
                    SensorsTracker.getInstance().trackItemShow(props)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Glide.with(this@AuthorDetailActivity)
                    .load(mediaEdges[i].node.display_url)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(viewHolder2.thumbImage)
                viewHolder2.thumbImage.setOnClickListener(AuthorPlayClickListener(this, i))
            } else {
                // In modes 20 and 21 the play badge shows only for items whose type is "video".
                if ("video" == itemList[i].type) {
                    viewHolder2.typeImage.setImageResource(R.drawable.play__)
                    viewHolder2.typeImage.setVisibility(View.VISIBLE)
                } else {
                    viewHolder2.typeImage.setVisibility(View.GONE)
                }

                // REPORT POSTS
                val props = JSONObject()
                try {
                    val authorName = itemList[i].author.username
                    props.put("author_name", authorName)
                    // Tag names are gathered into a JSON array, which stays empty when tagList is
                    // null or empty.
                    val authorTag = JSONArray()
                    if (itemList[i].tagList != null) if (itemList[i].tagList.size > 0) {
                        val tagBeans = itemList[i].tagList
                        var k = 0
                        val T = tagBeans.size
                        while (k < T) {
                            val tagBean = tagBeans[k]
                            authorTag.put(tagBean.name)
                            k++
                        }
                    }
                    props.put("tag_name", authorTag)
                    props.put("source_channel", "INSTAGRAM")
                    props.put("page_url", "detail")
                    props.put(
                        "page_url_parameter",
                        "img_url=" + itemList[i].link
                    )
                    SensorsTracker.getInstance().trackItemShow(props)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Glide.with(this@AuthorDetailActivity)
                    .load(itemList[i].cover)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(viewHolder2.thumbImage)
                viewHolder2.thumbImage.setOnClickListener(AuthorVideoClickListener(this, i))
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): WorkViewHolder {
            val inflate = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_author_work, viewGroup, false)
            return WorkViewHolder(
                inflate
            )
        }

        /**
         * Uses the same mode check as onBindViewHolder, so counts and bound positions always come
         * from the same list.
         */
        override fun getItemCount(): Int {
            return if (mode == 22) mediaEdges.size else itemList.size
        }

        /**
         * Holds the thumbnail and the type badge of one grid cell, found once when the cell is
         * inflated.
         */
        inner class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbImage: ImageView
            val typeImage: ImageView

            init {
                thumbImage = itemView.findViewById(R.id.thumbImage)
                typeImage = itemView.findViewById(R.id.type_img)
            }
        }
    }

    /**
     * Keeps the intent extra keys behind read-only getters, along with the page size of 20 and the
     * Google ad placement name used by loadAds.
     */
    companion object {
        val typeKey: String
            get() = extraTypeKey
        val avatarUrlKey: String
            get() = extraAvatarUrlKey
        val authorIdKey: String
            get() = extraAuthorIdKey
        val titleKey: String
            get() = extraTitleKey
        val userKey: String
            get() = extraUserKey
        val handleKey: String
            get() = extraHandleKey

        private var extraAuthorIdKey: String = "WFSXOSFJKSEF"
        private var extraTitleKey: String = "WFSXOSFJKsfsfsSEF"
        private var extraTypeKey: String = "sfsdfssf"
        private var extraAvatarUrlKey: String = "sdfw2sfs"
        private var extraUserKey: String = "sgwsdsd"
        private var extraHandleKey: String = "2ers"

        private var pageSize: Int = 20
        private val TAG: String = AuthorDetailActivity::class.java.simpleName
        private val dummyValue: String = "wfwfw"
        private var followAdPlacement: String = "follow"
    }


}
