/*
 * Splash screen that plays a loading animation, counts down, then leaves for the home screen or an
 * author page. onCreate binds the views, starts a 5001 ms timer with analytics, and requests one
 * Audience Network native ad. The result comes back through RxBus tags, which are handled on the
 * main thread. A loaded ad is shown with close controls and a new 4001 ms timer. A failed request
 * may fall back to an AdMob unified native ad, which is shown the same way. jumpToNext is the
 * single exit, and its work runs at most once, guarded by jumpStarted.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.model.AdLoadModel
import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_new_landing.*

import org.json.JSONException
import org.json.JSONObject

class NewLandingActivity : BaseActivity() {
    private var closeLayout: View? = null

    private var adChoicesContainer: LinearLayout? = null

    /**
     * Set at the start of jumpToNext. Later calls then return early, and both ad display paths
     * skip showing the close controls once it is true.
     */
    private var jumpStarted: Boolean = false

    private var timer: CountDownTimer? = null
    private var homeIntent: Intent? = null
    private val extras = Bundle()
    var animationView: LottieAnimationView? = null
    /**
     * Wall-clock time at which the first timer started; jumpToNext subtracts it to report how long
     * the page stayed up.
     */
    private var startTime: Long = 0
    /**
     * Set true together with jumpStarted when jumpToNext runs; it is public so code holding this
     * activity can read it.
     */
    var jumped: Boolean = false
    private var readyToJump: Boolean = false
    /**
     * -1 means no author link; any other value sends jumpToNext to AuthorDetailActivity instead of
     * home.
     */
    private var authorId = -1
    /**
     * The native ad currently rendered, kept so onStop can destroy it.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdContainer: NativeAdLayout? = null
    private var adView: RelativeLayout? = null
    private var animationLayout: RelativeLayout? = null

    private fun initAnimation() {
        animationView = findViewById(R.id.animation_view)
        animationView!!.playAnimation()
    }

    private fun trackPageShow() {
        // The countdown starts first, so startTime is taken before the analytics calls run.
        startTimer()

        // The same page_show event goes to SensorsData and to Firebase Analytics with page_url
        // "landing".
        SensorsTracker.instance.trackPageShow("landing")
        val bundle = Bundle()
        bundle.putString("page_url", "landing")
        FirebaseAnalytics.getInstance(this).logEvent("page_show", bundle)

        val intent = intent
        if (intent != null) {
            Log.d("test_ad", "" + intent)
        }
        // Deep-link data such as authorId=42 sets authorId to 42; a missing or non-numeric value
        // such as "abc" gives -1.
        val data = getIntent().data
        if (data != null) {
            val authorId = data.getQueryParameter("authorId")
            this.authorId = if (authorId != null) authorId.toIntOrNull() ?: -1 else -1
        }
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
        // displayNativeAd and showGoogleAd cancel this timer with !!, so it must exist before any
        // ad event arrives; onCreate makes sure of that by calling trackPageShow before
        // loadLandingAd.
        timer = LandingAnimationCountdownTimer(this, 5001L, 1000L)
        timer!!.start()
    }

    /**
     * Made visible only when an ad is displayed; it is public so other classes given this activity
     * can reach it.
     */
    var closeButton: TextView? = null
    private fun bindViews() {
        closeButton = findViewById(R.id.close)
        closeLayout = findViewById(R.id.close_layout)
        animationLayout = findViewById(R.id.animation_layout)
        initAnimation()
    }

    private fun loadLandingAd() {
        // The placement id is read from preferences under AppPrefs.trackingTagH, with the
        // f_landing string resource as the default; the !! below throws if the stored value is
        // null.
        val technologyTools =
            SpUtils.getInstance().getString(AppPrefs.trackingTagH, App.instance.getString(R.string.f_landing))
        ToastUtils.Logger.log("load fb landing")
        Log.d("landing_ad_id", technologyTools)
        loadFacebookAd(technologyTools!!)
    }

    /**
     * Any post on AD_JUMP leaves the page at once; as in every handler here, the String payload is
     * ignored.
     */
    @Subscribe(tags = [Tag("AD_JUMP")], thread = EventThread.MAIN_THREAD)
    fun adJump(ignore: String) {
        jumpToNext()
    }

    /**
     * Posted by the Audience Network listener on success. The ad stored for adPlacement is shown
     * only while the config still prefers Facebook, and an invalidated ad is dropped, which leaves
     * the page as it is.
     */
    @Subscribe(tags = [Tag("sfwsgdd")], thread = EventThread.MAIN_THREAD)
    fun loadAd(ignore: String) {
        if (AdConfigManager.instance.useFacebook()) {

            val ad = AdConfigManager.instance.getNativeAdForPage(adPlacement)
            if (ad != null) {
                if (ad.isAdInvalidated) {
                    return
                }

                ad.setAdListener(EmptyNativeAdListener())
                displayNativeAd(ad)
            }
        }
    }

    /**
     * Posted by both ad failure paths, the Audience Network error and the AdMob load failure.
     */
    @Subscribe(tags = [Tag("wvsds")], thread = EventThread.MAIN_THREAD)
    fun newJump(ignore: String) {
        if (readyToJump) {
            jumpToNext()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_new_landing)

        // Built up front so jumpToNext can add extras to it and start it later.
        homeIntent = Intent(this, HomeActivity::class.java)
        // The order matters. bindViews sets closeButton and the layouts, and trackPageShow creates
        // timer. Both must run before loadLandingAd can lead to displayNativeAd, which
        // dereferences all of them with !!.
        bindViews()
        trackPageShow()
        loadLandingAd()
    }

    override fun onPause() {
        // Ads held by AdConfigManager are paused while the page is not in front.
        AdConfigManager.instance.pauseAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // The rendered ad is released once the page is hidden, and clearing the field stops a
        // second destroy on a later stop.
        nativeAd?.destroy()
        nativeAd = null

        // Removing the animator listeners means none of them fires after the page stops.
        animationView?.run {
            pauseAnimation()
            removeAllAnimatorListeners()
        }
    }

    /**
     * Single exit from the page. The jumpStarted check turns every call after the first into a
     * no-op, so the next activity starts once and finish runs once.
     */
    fun jumpToNext() {
        if (jumpStarted) {
            return
        }
        jumpStarted = true
        // The animation is cancelled and its listeners detached before leaving, so a finishing
        // page does no more animation work.
        animationView?.run {
            cancelAnimation()
            removeAllAnimatorListeners()
            pauseAnimation()
        }
        jumped = true
        // A deep-linked author takes priority: authorId 42 opens AuthorDetailActivity with type 21
        // and sends no duration event, while -1 goes home.
        if (authorId != -1) {
            val intent = Intent(this, AuthorDetailActivity::class.java)
            intent.putExtra(AuthorDetailActivity.typeKey, 21)
            intent.putExtra(AuthorDetailActivity.authorIdKey, authorId)
            startActivity(intent)
        } else {
            if (extras != null) {
                homeIntent?.putExtras(extras)
            }
            // duration_time is sent as a string; with startTime 1000 and now 6500 it is "5500".
            val currentTimeMillis = System.currentTimeMillis()
            val jsonObject = JSONObject()

            try {
                jsonObject.put("duration_time", (currentTimeMillis - startTime).toString())
                jsonObject.put("page_url", "landing")
                SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.LANDING_DURATION, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }


            startActivity(homeIntent)
        }
        // Both branches end with this page finished, so it is removed from the back stack.
        finish()
    }

    companion object {
        private val TAG = "NewLandingActivity"
        /**
         * A companion var, so its value is shared by every instance; it serves as the ad page key
         * and as ad_location in reports.
         */
        private var adPlacement = "startPage"
    }

    /**
     * Posted after an AdMob unified ad has been stored; it does nothing if AdConfigManager holds
     * no unified ad.
     */
    @Subscribe(tags = [Tag("2fs2")], thread = EventThread.MAIN_THREAD)
    fun showGoogleAd(ignore: String) {
        AdConfigManager.instance.getUnifiedAd()?.let {
            val unifiedAdView = LayoutInflater.from(this)
                .inflate(R.layout.google_ad_unit, null) as UnifiedNativeAdView
            AdUiHelper.bindNativeAd(it, unifiedAdView)
            // Clearing the container first keeps only the newest ad view in it.
            google_ad_container.removeAllViews()
            google_ad_container.addView(unifiedAdView)

            // Same rule as displayNativeAd: once a jump has begun, the close controls stay hidden
            // and the timer is left alone.
            if (jumpStarted.not()) {
                closeButton!!.visibility = View.VISIBLE
                closeLayout!!.visibility = View.VISIBLE
                closeButton!!.setOnClickListener(
                    LandingSkipClickListener(
                        this
                    )
                )
                closeLayout!!.setOnClickListener(LandingContinueClickListener(this))
                // The old timer is cancelled before it is replaced, so only the 4001 ms countdown
                // keeps running.
                timer!!.cancel()
                timer = LandingTextCountdownTimer(this, 4001L, 1000L)
                timer!!.start()
            }
        }

    }

    /**
     * Writes the same message to ToastUtils.Logger and to logcat under AdConfigManager.TAG.
     */
    private fun logLoad(adName: String) {
        ToastUtils.Logger.log("load  $adName ad")
        Log.w(AdConfigManager.TAG, "load $adName ad")
    }

    private fun reportAdSuccess(startTimeMillis: Long, adId: String) {
        // Duration is measured from the request start: a start of 1000 and success at 1750 give a
        // duration_time of 750.
        val duration = System.currentTimeMillis() - startTimeMillis
        val json = JSONObject()
        try {
            json.also {
                it.put("duration_time", duration)
                it.put("ad_id", adId)
                it.put("ad_location", adPlacement)
                it.put("task_result", "success")
            }
            // Success and failure both report under AD_REQUEST_TIME and are told apart by
            // task_result.
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * AdMob fallback, called only from the Audience Network error path. The loaded ad is handed to
     * AdConfigManager, and display is triggered through RxBus instead of being done here.
     */
    private fun loadGoogleAd(landingId: String) {
        val adLoaderBuilder =
            AdLoader.Builder(App.instance, landingId)

        adLoaderBuilder.forUnifiedNativeAd { unifiedAd ->
            jumpStarted?.let {
                if (it) {
                    unifiedAd.destroy()
                }
            }
            AdConfigManager.instance.setUnifiedAd(unifiedAd)
            // The post sends display to showGoogleAd, which runs on the main thread.
            RxBus.get().post("2fs2", "")
        }
        val adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failure joins the Audience Network failure path by posting the same tag.
                RxBus.get().post("wvsds", "")
            }
        }
        adLoaderBuilder.withAdListener(adListener)
        val requestBuilder = AdRequest.Builder()
        adLoaderBuilder.withNativeAdOptions(NativeAdOptions.Builder().build())
            .build().loadAd(requestBuilder.build())
        logLoad("google_landing")
    }


    /**
     * Requests a single native ad for landingId through NativeAdsManager and registers an
     * AdLoadModel that describes the request with AdConfigManager. Success is signalled over
     * RxBus, and loadAd then fetches the ad from AdConfigManager.
     */
    private fun loadFacebookAd(landingId: String) {
        val adLoadModel = AdLoadModel()
        adLoadModel.setPlacement(landingId)
        adLoadModel.setAdPage(adPlacement)
        val adsManager = NativeAdsManager(App.instance, landingId, 1)

        // Captured before the request, so both callbacks report the full request time.
        val start = System.currentTimeMillis()
        adsManager.setListener(object : NativeAdsManager.Listener {
            override fun onAdsLoaded() {
                RxBus.get().post("sfwsgdd", "")
                reportAdSuccess(start, landingId)
                adLoadModel.setFailed(false)
            }


            override fun onAdError(error: AdError) {
                adLoadModel.setFailed(true)
                logFailure("facebook", error.errorMessage)
                RxBus.get().post("wvsds", "")
                reportAdFailure(start, landingId)
                // Falls back to AdMob only when AdConfigManager reports it as initialized and
                // AppPrefs allows it; the AdMob placement key must be stored, or the !! throws.
                if (AdConfigManager.instance.isGcmInitialized() && AppPrefs.instance.allowGcm()) {
                    loadGoogleAd(SpUtils.getInstance().getString(AppPrefs.instance.startPageAdMobPlacementKey)!!)
                }
            }

        })
        // The AdModel pairs landingId with this manager inside adLoadModel.
        val initAdModel = AdModel()
        initAdModel.setPlacement(landingId)
        initAdModel.setAdsManager(adsManager)
        adLoadModel.setAdModel(initAdModel)

        logLoad(adPlacement)
        adsManager.loadAds()
        // Registered after loadAds starts; the listener later sets the failed flag on this same
        // adLoadModel.
        AdConfigManager.instance.setCurrentAdModel(adLoadModel)
    }

    private fun logFailure(network: String, failReason: String) {
        // The network name and reason are joined with no space, as in "facebookfailed,<reason>".
        Log.e(AdConfigManager.TAG, "${network}failed,$failReason")
        ToastUtils.Logger.log("${network}failed,$failReason")
    }

    private fun reportAdFailure(startTimeMillis: Long, adId: String) {
        val duration = System.currentTimeMillis() - startTimeMillis
        val json = JSONObject()
        try {
            json.also {
                it.put("duration_time", duration)
                it.put("ad_location", adPlacement)
                it.put("ad_id", adId)
                it.put("task_result", "fail")
            }
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Hides the loading animation, shows the ad and restarts the countdown with a close button.
    private fun displayNativeAd(ad: NativeAd) {
        animationLayout!!.visibility = View.GONE
        renderNativeAd(ad)
        // Skipped once jumpToNext has begun, so a late ad cannot restart the countdown on a
        // finishing page.
        if (jumpStarted.not()) {
            closeButton!!.visibility = View.VISIBLE
            closeLayout!!.visibility = View.VISIBLE
            closeButton!!.setOnClickListener(LandingSkipClickListener(this))
            closeLayout!!.setOnClickListener(LandingContinueClickListener(this))

            timer!!.cancel()
            timer = LandingTextCountdownTimer(this, 4001L, 1000L)
            timer!!.start()
        }

    }

    /**
     * Stores the ad so onStop can destroy it; unregisterView drops any earlier view binding before
     * the views are registered again below.
     */
    private fun renderNativeAd(ad: NativeAd) {
        nativeAd = ad
        ad.unregisterView()

        nativeAdContainer = findViewById(R.id.native_ad_container)
        nativeAdContainer!!.visibility = View.VISIBLE

        adView = LayoutInflater.from(this)
            .inflate(R.layout.land_ad, nativeAdContainer, false) as RelativeLayout
        nativeAdContainer!!.addView(adView)

        // Add adChoices icon
        adChoicesContainer = findViewById(R.id.ad_choices_container)
        val adChoicesView = AdOptionsView(this, ad, nativeAdContainer)
        adChoicesContainer!!.removeAllViews()
        // The container is cleared first so that it holds only one AdOptionsView.
        adChoicesContainer!!.addView(adChoicesView, 0)
        // Create native UI using the ad metadata.
        val nativeAdIcon = adView!!.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView!!.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Setting the Text
        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        nativeAdSocialContext.text = ad.adSocialContext
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.also {
            // The icon is clickable only when AdConfigManager reports itself as initialized, while
            // the call-to-action button always is.
            if (AdConfigManager.instance.isInitialized()) {
                it.add(nativeAdIcon)
            }
            it.add(nativeAdCallToAction)
        }


        // Register the clickable views for interaction.
        ad.registerViewForInteraction(
            adView, nativeAdMedia, nativeAdIcon,
            clickableViews
        )

    }
}
