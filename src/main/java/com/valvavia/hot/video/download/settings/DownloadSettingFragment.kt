/*
 * A settings page where the user picks a category from a horizontal list of cached tabs and a
 * count of 10, 20 or 30, kept in currentCategory and currentNum. The page also serves as the
 * DownloadAdView for a TabListView presenter, which drives the loading dialog, the toasts and the
 * ads. The presenter is built in onCreate and the views are bound in onViewCreated. After that,
 * the first-visible callback, later visibility changes and the "SHOW_DOWNLOAD_AD" bus event can
 * each call presenter.refresh(), but only while AdConfigManager reports tab index 2.
 * showStartDialog builds a popup, and loadPopuAd fills it with a Facebook or AdMob native ad. If
 * no ad is available, the popup is skipped and the presenter's selectCategory is called with the
 * current selections.
 */
package com.valvavia.hot.video.download.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.R as HotR
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.injection.ServiceProvider
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.valvavia.video.download.R
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import unnamed.DownloadAdView
import unnamed.TabListView

class DownloadSettingFragment : BaseViewPagerFragment(), DownloadAdView {
    var hasLoadAd: Boolean = false

    private var headerLayout: ConstraintLayout? = null
    private var img: ImageView? = null
    private var titleCategory: TextView? = null
    private var categoryList: RecyclerView? = null
    private var titleChannels: TextView? = null
    /**
     * Holds the in-page Facebook ad, and isShowingAd reads its visibility.
     */
    var nativeAdLayout: NativeAdLayout? = null
    private var numbers: LinearLayout? = null
    /**
     * The three count buttons; text10 also anchors the popup when it is shown.
     */
    var text10: TextView? = null
    var text20: TextView? = null
    var text30: TextView? = null

    /**
     * Assigned in onCreate, so it is ready before any view or visibility callback uses it.
     */
    override lateinit var presenter: TabListView
    /**
     * Set through CategorySelectListener when the list reports a choice; it stays null until then.
     */
    var currentCategory: TabListIndexModel.Category? = null
    /**
     * Stays 0 until one of the count buttons is tapped.
     */
    var currentNum: Int = 0
    /**
     * Created on first use and reused for every later loading call.
     */
    var loadingView: Dialog? = null
    var hasLoadGoogleAd = false
    var popu: PopupWindow? = null
    /**
     * One-shot gate shared by onFragmentVisibleChange and loadAdWithRx: the first of them to pass
     * clears it, so those two paths refresh at most once in total. onFragmentFirstVisible neither
     * reads nor clears it.
     */
    var shouldCheckAd = true
    /**
     * Accessed only through null-safe calls, so the ad methods simply skip it when it is null.
     */
    var close: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_download_settings, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `as` casts throw if an ID is missing or has another view type, so the layout must
        // contain every one of these IDs.
        headerLayout = view.findViewById<View>(R.id.header_layout) as ConstraintLayout
        img = view.findViewById<View>(R.id.img) as ImageView
        titleCategory = view.findViewById<View>(R.id.title_category) as TextView
        categoryList = view.findViewById<View>(R.id.category_list) as RecyclerView
        titleChannels = view.findViewById<View>(R.id.title_channels) as TextView
        // No cast here, so a missing container just leaves the field null.
        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        numbers = view.findViewById<View>(R.id.numbers) as LinearLayout
        text10 = view.findViewById<View>(R.id.text_10) as TextView
        text20 = view.findViewById<View>(R.id.text_20) as TextView
        text30 = view.findViewById<View>(R.id.text_30) as TextView

        // The go button's listener gets a reference to this fragment.
        view.findViewById<View>(R.id.go).setOnClickListener(StorageClickListener(this))
        // Must run after the lookups above, since every step in it uses the bound fields.
        initView()
    }

    private fun initView(){
        // When no tabs are cached, no adapter is set, so the list stays empty and currentCategory
        // cannot be set from it.
        val categories = AdConfigManager.getInstance().getCachedTabs()
        if (categories != null){

            // The adapter reports selections through a listener that writes back into this
            // fragment.
            categoryList?.adapter = CategoryAdapter(categories, CategorySelectListener(this@DownloadSettingFragment))
            categoryList?.layoutManager = LinearLayoutManager(
                this@DownloadSettingFragment.context,
                LinearLayoutManager.HORIZONTAL, false)
        }

        // Each count button sets currentNum and highlights itself (yellow background, black text)
        // while resetting the other two (bordered background, white text). For example, tapping 20
        // gives currentNum = 20 with only text20 highlighted.
        text10?.setOnClickListener {
            currentNum = 10
            text10?.setBackgroundResource(R.drawable.yellow_corner_2)
            text10?.setTextColor(Color.BLACK)
            text20?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text20?.setTextColor(Color.WHITE)
            text30?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text30?.setTextColor(Color.WHITE)
        }

        text20?.setOnClickListener {
            currentNum = 20
            text10?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text10?.setTextColor(Color.WHITE)
            text20?.setBackgroundResource(R.drawable.yellow_corner_2)
            text20?.setTextColor(Color.BLACK)
            text30?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text30?.setTextColor(Color.WHITE)
        }

        text30?.setOnClickListener {
            currentNum = 30
            text10?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text10?.setTextColor(Color.WHITE)
            text20?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            text20?.setTextColor(Color.WHITE)
            text30?.setBackgroundResource(R.drawable.yellow_corner_2)
            text30?.setTextColor(Color.BLACK)
        }
    }

    /**
     * Refreshes on first visibility only for tab index 2, without consulting shouldCheckAd.
     */
    override fun onFragmentFirstVisible() {
        if (AdConfigManager.getInstance().getTabIndex() == 2){
            presenter.refresh()
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        // The flag is cleared before the call, so a second visible event cannot repeat the
        // refresh.
        if (isVisible && AdConfigManager.getInstance().getTabIndex() == 2 && shouldCheckAd){
            shouldCheckAd = false
            presenter.refresh()
        }

        //埋点
        if (isVisible)SensorsTracker.getTracker().track("download_setting")
    }

    /**
     * showLoadingDialog is called only once; later calls show the same dialog again. context!!
     * throws if the fragment is detached.
     */
    override fun showLoadingUi() {
        if (loadingView == null) loadingView =
            AdUiHelper.showLoadingDialog(context!!, "", true)
        loadingView?.show()
    }

    override fun hideLoadingUi() {
        loadingView?.dismiss()
    }

    /**
     * Counts as showing an ad when either the Facebook or the AdMob container is visible.
     * requireView throws before the view exists.
     */
    override fun isShowingAd(): Boolean {
        return nativeAdLayout?.visibility == View.VISIBLE ||
            requireView().findViewById<FrameLayout>(HotR.id.google_ad_container).visibility == View.VISIBLE
    }

    override fun showErrorUi() {
        ToastUtils.Logger.showToast("Download failed, please try again")
    }

    override fun showError() {
    }

    /**
     * Runs on the main thread when the "SHOW_DOWNLOAD_AD" tag is posted. The string payload is
     * ignored, and the gate matches onFragmentVisibleChange plus a check that the fragment is
     * visible.
     */
    @Subscribe(tags = [Tag("SHOW_DOWNLOAD_AD")], thread = EventThread.MAIN_THREAD)
    fun loadAdWithRx(s: String){
        if (isFragmentVisible && AdConfigManager.getInstance().getTabIndex() == 2 && shouldCheckAd){
            shouldCheckAd = false
            presenter.refresh()
        }
    }

    /**
     * Builds the popup but does not show it; loadPopuAd shows it only after an ad has been bound.
     */
    override fun showStartDialog() {
        val layout = LayoutInflater.from(context).inflate(R.layout.popu_start_download_with_ad, null)
        // The last argument makes the popup focusable.
        popu = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val popuAdLayout = layout.findViewById<NativeAdLayout>(R.id.native_ad_container)
        popu?.setOnDismissListener(PopupDismissListener(this))
        // Outside touches do not dismiss it, so the start button or PopupDismissListener handles
        // closing.
        popu!!.isOutsideTouchable = false
        // ColorDrawable(0) gives a fully transparent background.
        popu!!.setBackgroundDrawable(ColorDrawable(0))
        layout.findViewById<Button>(R.id.start).setOnClickListener {
            popu?.dismiss()
        }

        layout.viewTreeObserver.addOnGlobalLayoutListener(ContentHeightListener(layout))

        // Reset before each load attempt.
        hasLoadAd = false
        loadPopuAd("forYou", layout)
    }

    /**
     * An empty source does nothing, so neither the popup nor selectCategory runs.
     */
    private fun loadPopuAd(source: String, contentView: View?){
        if (source.isNotEmpty()) {
            if (AdConfigManager.getInstance().useFacebook()) {
                val adLayout = contentView!!.findViewById<NativeAdLayout>(R.id.native_ad_container)
                val nativeAd = AdConfigManager.getInstance().getNativeAd(source)

                // With no Facebook ad, the popup is never shown and the flow goes straight to
                // selectCategory. currentCategory must already be set here, because it is
                // force-unwrapped.
                if (nativeAd == null) {
                    presenter.selectCategory(currentNum, currentCategory!!)
                    return
                }

                adLayout!!.visibility = View.VISIBLE
                // Inflated against adLayout to get its layout params but not attached, so that
                // addView attaches it exactly once.
                val adView = LayoutInflater.from(context).inflate(R.layout.list_item_ad, adLayout, false)
                adLayout.addView(adView)

                // The AdChoices slot is optional in the layout and is filled only when present.
                val adChoicesContainer = adView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
                if (adChoicesContainer != null) {
                    val adChoicesView = AdOptionsView(context, nativeAd, adLayout)
                    adChoicesContainer.removeAllViews()
                    adChoicesContainer.addView(adChoicesView, 0)
                }

                val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
                val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
                val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)

                nativeAdSocialContext.text = nativeAd.adSocialContext
                nativeAdCallToAction.text = nativeAd.adCallToAction
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdTitle.text = nativeAd.advertiserName
                nativeAdBody.text = nativeAd.adBodyText
                nativeAdMedia.viewTreeObserver.addOnGlobalLayoutListener(AdAspectLayoutListener(nativeAdMedia))

                val clickableViews = ArrayList<View>()
                // When initialized, the icon, title, social text, body and media are all
                // clickable, six views in total. Otherwise only the call-to-action button is.
                if (AdConfigManager.getInstance().getIsInitialized()) {
                    clickableViews.add(nativeAdIcon)
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdSocialContext)
                    clickableViews.add(nativeAdBody)
                    clickableViews.add(nativeAdMedia)
                }
                clickableViews.add(nativeAdCallToAction)

                nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews)
                // Only text10's window is used here; Gravity.CENTER with a zero offset centers the
                // popup on screen.
                popu?.showAtLocation(text10, Gravity.CENTER, 0, 0)
            }else{
                val googleAd = AdConfigManager.getInstance().reloadAdMobAd(source)
                val googleAdLayout = contentView!!.findViewById<FrameLayout>(R.id.google_ad_container)

                // Falls back to selectCategory when the reload result, its model or the ad inside
                // it is null.
                if (googleAd?.adModel?.ad != null) {
                    val adView = LayoutInflater.from(context).inflate(R.layout.ad_unified, null)
                    AdUiHelper.bindNativeAd(googleAd.adModel.ad, adView.findViewById(R.id.ad_view))
                    // Clearing first keeps repeated loads from stacking ad views.
                    googleAdLayout.removeAllViews()
                    googleAdLayout.addView(adView)
                    popu?.showAtLocation(text10, Gravity.CENTER, 0, 0)
                }else{
                    presenter.selectCategory(currentNum, currentCategory!!)
                }
            }
        }
    }

    /**
     * Adds the AdMob view, then shows the container; the close control empties and hides it.
     */
    override fun showGoogleAd(adView: UnifiedNativeAdView) {
        requireView().findViewById<FrameLayout>(HotR.id.google_ad_container).addView(adView)
        requireView().findViewById<FrameLayout>(HotR.id.google_ad_container).visibility = View.VISIBLE
        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            val gadContainer = requireView().findViewById<FrameLayout>(HotR.id.google_ad_container)
            gadContainer.removeAllViews()
            gadContainer.visibility = View.GONE
            close?.visibility = View.GONE
        }
    }

    override fun loadWithNativeAd(nativeAd: NativeAd) {
        // Invalidated ads are ignored, as is a call made before the container is bound.
        if (nativeAd.isAdInvalidated) {
            return
        }
        if (nativeAdLayout == null) return

        // Releases any earlier view registration for this ad before it is registered again below.
        nativeAd.unregisterView()

        //facebook
        nativeAdLayout!!.visibility = View.VISIBLE
        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            nativeAdLayout!!.removeAllViews()
            nativeAdLayout!!.visibility = View.GONE
            close?.visibility = View.GONE
        }

        // Add the Ad view into the ad container.
        val nlView = LayoutInflater.from(context).inflate(R.layout.list_item_ad_search, nativeAdLayout, false)
        nativeAdLayout!!.addView(nlView)

        // Add the AdChoices icon
        val adChoicesContainer = nlView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
        if (adChoicesContainer != null) {
            val adChoicesView = AdOptionsView(context!!, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adChoicesView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon = nlView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = nlView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = nlView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = nlView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = nlView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = nlView.findViewById<MediaView>(R.id.native_ad_media)

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // Register the clickable views.
        val clickableViews = ArrayList<View>()
        // Same rule as the popup ad: the whole card is clickable only once AdConfigManager is
        // initialized.
        if (AdConfigManager.getInstance().getIsInitialized()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia!!)
        }
        clickableViews.add(nativeAdCallToAction)
        // This call passes only the icon, not a separate media view.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdIcon, clickableViews)
    }

    override fun showStartDownloadingUi() {
        ToastUtils.Logger.showToast("Start Downloading")
    }

    override fun getPageName(): String {
        return "download_setting"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The settings store comes from ServiceProvider; context!! holds here because onCreate
        // runs while the fragment is attached.
        presenter = DownloadSettingPresenter(ServiceProvider.provideDownloadSettingsStore(context!!), this)
    }

    var hasCheckAd: Boolean = false

    companion object {
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): DownloadSettingFragment {
            val args = Bundle()
            val fragment =
                DownloadSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
