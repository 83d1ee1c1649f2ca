/*
 * Shows saved downloads in a two-column grid and hosts a native ad slot, acting as the view half
 * of a presenter pair. onCreate builds a DownloadPresenter2 over the saved-download store.
 * onViewCreated wires the views, then asks the presenter to register on the bus, observe tasks and
 * load them, in that order; the presenter answers through DownloadView callbacks such as
 * showTasks, showNoTask and addTask. Grid taps travel back to the presenter through
 * TaskActionListener, and the tip and ad close buttons use small listener classes that hold this
 * fragment. Three paths can load an ad: first visibility, later visibility changes and the
 * SHOW_DOWNLOAD_AD bus event; each clears shouldCheckAd after calling loadAd, and the last two run
 * only while the flag is still true.
 */
package com.valvavia.hot.video.download.saved

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.R
import com.valvavia.hot.video.injection.ServiceProvider
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.log.LogKeys.EventKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.valvavia.hot.video.view.fragment.ProductListFragment
import com.valvavia.video.download.R as AppR
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import java.io.File

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONArray
import org.json.JSONObject

class DownloadManagerFragment : BaseViewPagerFragment(), DownloadView {
    /**
     * Handed to ProgressAdapter in initView; this class never changes it directly.
     */
    private val data = ArrayList<DownloadBean>()

    companion object {
        private var AD_PAGE = "authorDetail"

        // Attaches an empty arguments Bundle, so no state is passed in.
        fun newInstance(): DownloadManagerFragment {
            val args = Bundle()
            val fragment = DownloadManagerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kept across onCreateView calls, so the layout is inflated only once per fragment instance.
     */
    var rootView: View? = null

    /**
     * Holds the native ad. It is found in initView, filled and shown by loadWithNativeAd, and
     * hidden by AdCloseClickListener; its visibility is all that isShowingAd reports.
     */
    var nativeAdLayout: NativeAdLayout? = null
    /**
     * Starts true and goes false once any path has called presenter.loadAd. After that, the
     * visibility and bus paths no longer load ads.
     */
    var shouldCheckAd: Boolean = true
    lateinit var adapter: ProgressAdapter
    var recyclerView: RecyclerView? = null
    /**
     * Shared by both ad kinds; each ad display replaces its click listener.
     */
    var close: View? = null
    /**
     * Set in onCreate, so every hook and listener that reads it must run after that point.
     */
    override lateinit var presenter: DownloadPresenter

    /**
     * Must run before anything touches adapter, because this is where the lateinit field is first
     * set.
     */
    fun initView(view: View) {
        close = view.findViewById(AppR.id.close)
        nativeAdLayout = view.findViewById(AppR.id.native_ad_container)
        // A fresh adapter is made on each call, always over the same data list.
        adapter = ProgressAdapter(data, TaskActionListener(this))
        recyclerView = view.findViewById(AppR.id.recycler_view)
        // Throws if the fragment is detached, because context is forced non-null.
        val gridLayoutManager = GridLayoutManager(context!!, 2, GridLayoutManager.VERTICAL, false)
        recyclerView?.apply {
            layoutManager = gridLayoutManager
            // Converts 15dp to pixels for the gap between grid cells.
            val space = AutoSizeUtils.dp2px(App.instance, 15f)
            // Since rootView is reused, this RecyclerView may still carry decoration from an
            // earlier call. The count check stops the spacing from being added twice.
            if (itemDecorationCount == 0) {
                addItemDecoration(ProductListFragment.GridSpacingItemDecoration(space, 2))
            }
            adapter = this@DownloadManagerFragment.adapter
        }
        view.findViewById<View>(AppR.id.tip).setOnClickListener(FinishClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets the saved-download store and this fragment as its view.
        presenter = DownloadPresenter2(
            ServiceProvider.provideSavedDownloadStore(context!!),
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(AppR.layout.activity_download, container, false)
        }
        return rootView
    }

    override fun getPageName(): String {
        return "download"
    }

    /**
     * Loads the ad here only when getTabIndex() returns 2. It then clears shouldCheckAd so that
     * the visibility and bus paths skip loading.
     */
    override fun onFragmentFirstVisible() {
        if (AdConfigManager.getInstance().getTabIndex() == 2) {
            presenter.loadAd()
            shouldCheckAd = false
        }
    }

    /**
     * Pauses the presenter each time the page is hidden and logs a page show each time it is
     * shown. The ad load here only runs if no earlier path has cleared shouldCheckAd.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            presenter.pause()
        }
        if (isVisible) {
            SensorsTracker.getInstance().trackPageShow("download_saved")
        }
        if (isVisible && AdConfigManager.getInstance().getTabIndex() == 2 && shouldCheckAd) {
            shouldCheckAd = false
            presenter.loadAd()
        }
    }

    /**
     * Pauses on the lifecycle pause as well as on the hidden-page path, so pause can run twice in
     * a row.
     */
    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is the same object as the view argument, because onCreateView returns it.
        initView(rootView!!)
        // Registers on the bus before observing and loading, so task events can reach this screen
        // while the load runs.
        presenter.registerBus()
        presenter.observeTasks()
        presenter.loadTasks()
    }

    override fun showTasks(tasks: List<DownloadBean>) {
        // Hands the list to a ShowTasksRunnable through DelayUtils.post instead of updating the
        // adapter directly.
        DelayUtils.post(
            ShowTasksRunnable(
                this,
                tasks
            )
        )
    }

    /**
     * Runs on the main thread for each UPDATE_PROGRESS event and passes the bean to the presenter
     * rather than touching the list itself.
     */
    @Subscribe(tags = [Tag("UPDATE_PROGRESS")], thread = EventThread.MAIN_THREAD)
     fun updateTask(downloadBean: DownloadBean) {
        presenter.addTask(downloadBean)
    }

    /**
     * requireView throws if the view is gone. Otherwise this hides the empty-state tip, shows the
     * grid and puts the new bean at the front.
     */
    override fun addTask(downloadBean: DownloadBean) {
        val download = requireView().findViewById<LinearLayout>(R.id.download_tips)
        download?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        adapter.prependItem(downloadBean)
    }

    /**
     * Looks only at the native ad container; an ad in google_ad_container does not count here.
     */
    override fun isShowingAd(): Boolean {
        return nativeAdLayout?.visibility == View.VISIBLE
    }

    /**
     * The string payload is ignored. This uses the same gate as the visibility path and also
     * requires the fragment to be visible.
     */
    @Subscribe(tags = [Tag("SHOW_DOWNLOAD_AD")], thread = EventThread.MAIN_THREAD)
    fun loadAdWithRx(s: String) {
        if (isFragmentVisible && AdConfigManager.getInstance()
                .getTabIndex() == 2 && shouldCheckAd
        ) {
            shouldCheckAd = false
            presenter.loadAd()
        }

    }

    /**
     * Posts event "s" under the SHOW_FORYOU tag on the shared bus.
     */
    override fun finishView() {
        RxBus.get().post("SHOW_FORYOU", "s")
    }

    /**
     * Empties the adapter and reattaches it, shows the tip (a tap on it calls presenter.finish)
     * and hides the grid.
     */
    override fun showNoTask() {
        adapter.setItems(ArrayList())
        recyclerView?.adapter = adapter
        val download = requireView().findViewById<LinearLayout>(R.id.download_tips)
        download?.visibility = View.VISIBLE
        val download1 = requireView().findViewById<LinearLayout>(R.id.download_tips)
        download1?.setOnClickListener(
            FinishClickListener(
                this
            )
        )
        recyclerView?.visibility = View.GONE
    }

    /**
     * Redraws every item without computing which ones changed.
     */
    fun refreshTasks() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Passes the bean's cover as the image URL extra.
     */
    override fun showImageDetailUI(downloadBean: DownloadBean) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        intent.putExtra(ImageDetailActivity.imageUrlExtra, downloadBean.cover)
        startActivity(intent)
    }

    /**
     * First logs a click event built from the bean's stored JSON, then opens the downloaded file
     * with ACTION_VIEW. Any exception while building or sending the event is printed and does not
     * stop the open.
     */
    override fun showVideoDetailUI(downloadBean: DownloadBean) {
        var itemListBean: ListDataBean.ItemListBean? = null
        val json = JSONObject()
        try {
            val data = downloadBean.json
            // With null or empty JSON, the event is still sent with only the fixed keys and a null
            // video_id.
            if (!data.isNullOrEmpty()) {
                itemListBean = AdConfigManager.getInstance().getGson()!!
                    .fromJson(data, ListDataBean.ItemListBean::class.java)
                if (itemListBean != null) {
                    val tagDataList = JSONArray()
                    val tagList = itemListBean.tagList
                    // Null tag entries are skipped; for example, tags [a, null, b] give tag_name
                    // ["a","b"].
                    if (tagList != null && tagList.size > 0) {
                        for (position in 0 until tagList.size) {
                            val tagBean = tagList[position]
                            if (tagBean != null) {
                                tagDataList.put(tagBean.name)
                            }
                        }
                    }
                    json.put("tag_name", tagDataList)
                val author = itemListBean.author
                json.put("author_name", author?.username)
                    json.put("source_channel", itemListBean.channel)
                }
            }
            json.put(EventKeys.clickElementKey, "CARD")
            json.put(EventKeys.clickActionKey, "REDIRECT")
            json.put("page_url", "download_saved")
            json.put("card_type", "video_card")
            json.put("video_id", itemListBean?.id)
            SensorsTracker.getInstance().trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The name comes from the bean id; id 42 gives 42.mp4 in AppPrefs.downloadDir.
        val file =
            File(AppPrefs.downloadDir, downloadBean.id.toString() + ".mp4")
        // If the file is missing, this returns quietly after the click event has already been
        // logged.
        if (!file.exists()) {
            return
        }
        val share1 = Intent()
        share1.action = Intent.ACTION_VIEW
        share1.putExtra(
            Intent.EXTRA_TEXT, "Watching videos in Clipster can make 50Rs cash. Come and get it！\n " +
                    "\uD83D\uDC49 https://play.google.com/store/apps/details?id=com.example.clipster&referrer=utm_source%3Dsharecoins"
        )
        share1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        var shareMyDataMsg: Uri? = null
        if (file.exists()) {
            // API 24 and later reject file URIs in intents. DownloadUtil.getVideoUri is tried
            // first, with FileProvider under the package name plus ".fileprovider" as the
            // fallback; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                shareMyDataMsg = context?.let { DownloadUtil.getVideoUri(it, file) }
                if (shareMyDataMsg == null) {
                    shareMyDataMsg = context?.let {
                        FileProvider.getUriForFile(it, App.instance.packageName + ".fileprovider", file)
                    }
                }
            } else {
                shareMyDataMsg = Uri.fromFile(file)
            }
            // Assigning flags replaces any flags set before, leaving only the read grant the
            // receiving app needs for the URI.
            share1.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            share1.putExtra(Intent.EXTRA_STREAM, shareMyDataMsg)
            share1.setDataAndType(shareMyDataMsg, "video/*")
        } else {
            share1.type = "text/plain"
        }
        // When no app can handle the intent, a toast is shown instead of a crash.
        try {
            startActivity(share1)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("share failed")
        }


    }

    fun deleteTaskView(bean: DownloadBean) {

    }

    /**
     * Does nothing if the ad is invalidated or the container was never found.
     */
    override fun loadWithNativeAd(nativeAd: NativeAd) {
        if (nativeAd.isAdInvalidated) {
            return
        }
        if (nativeAdLayout == null) {
            return
        }
        // Drops any earlier view binding of this ad before it is bound to the new views.
        nativeAd.unregisterView()
        nativeAdLayout!!.visibility = View.VISIBLE
        close?.visibility = View.VISIBLE
        close?.setOnClickListener(AdCloseClickListener(this))
        val adView: View =
            LayoutInflater.from(context)
                .inflate(AppR.layout.list_item_ad_search, nativeAdLayout, false)
        // Adds the inflated ad layout to the container without removing the children already
        // there.
        nativeAdLayout!!.addView(adView)
        val adChoicesContainer =
            adView.findViewById<LinearLayout>(AppR.id.ad_choices_container)
        // Clears the choices container, then puts the AdOptionsView in as its first child.
        if (adChoicesContainer != null) {
            val adOptionsView =
                AdOptionsView(context!!, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }
        val nativeAdIcon = adView.findViewById<MediaView>(AppR.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(AppR.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(AppR.id.native_ad_body)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(AppR.id.native_ad_social_context)
        val nativeAdCallToAction =
            adView.findViewById<Button>(AppR.id.native_ad_call_to_action)
        val nativeAdMedia = adView.findViewById<MediaView>(AppR.id.native_ad_media)
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        val clickableViews = ArrayList<View>()
        // Icon, title, social context, body and media respond to clicks only when AdConfigManager
        // reports it is initialized. The call-to-action button is always clickable.
        if (AdConfigManager.getInstance().isInitialized()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }
        clickableViews.add(nativeAdCallToAction)
        // Binds the container as the ad view, with the icon MediaView as the ad icon.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdIcon, clickableViews)
    }

    override fun showError() {

    }

    /**
     * Adds the Google ad view to its container, shows it, and gives the close button a
     * HideAdClickListener.
     */
    override fun showGoogleAd(adView: UnifiedNativeAdView) {
        requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(
            adView
        )
        requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility =
            View.VISIBLE
        close?.visibility = View.VISIBLE
        close?.setOnClickListener(HideAdClickListener(this))

    }
}
