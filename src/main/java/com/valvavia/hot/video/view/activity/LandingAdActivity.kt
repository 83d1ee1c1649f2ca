/*
 * Shows a timed landing screen that may display a cached Facebook native ad before closing itself.
 * onCreate finds the close button, starts a 5001 ms countdown, logs the page view and then tries
 * to render the ad for the shared placement. If an ad is rendered, the close button appears and
 * the countdown is replaced by a 4001 ms one. Closing comes either from a timer or the button,
 * through closeAndReport, which reports how long the screen stayed open and finishes the activity.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import org.json.JSONException
import org.json.JSONObject

class LandingAdActivity : BaseActivity() {

    /**
     * Set by closeAndReport; loadAd checks it so it does not reveal the close button or restart
     * the timer after the screen has closed.
     */
    private var adClosed = false

    companion object {
        private const val TAG = "LandingAdActivity"
        /**
         * Kept in the companion, so every instance of this activity asks for the same placement.
         */
        private var adPlacement = "startPage"
    }

    private fun startLandingFlow() {
        startCountdown()
        SensorsTracker.getInstance().trackPageShow("landing_ad")
        loadAd("s")
    }

    private var countDownTimer: CountDownTimer? = null
    private var startTimeMillis: Long = 0
    /**
     * Read by LandingCountDownTimer so a finished countdown does not close and report a second
     * time.
     */
    var exitRequested = false
        private set

    private fun startCountdown() {
        // Baseline for the duration_time value reported in closeAndReport.
        startTimeMillis = System.currentTimeMillis()
        // Ticks do nothing, so only onFinish matters, and it fires about 5 s after start.
        countDownTimer = LandingCountDownTimer(this, 5001L, 1000L)
        countDownTimer!!.start()
    }

    var closeButton: TextView? = null
        private set

    /**
     * Must run before startLandingFlow, because loadAd dereferences closeButton with !!.
     */
    private fun findCloseButton() {
        closeButton = findViewById<TextView>(R.id.close)
    }

    /**
     * The argument is never read. With no valid ad, nothing changes and the first countdown still
     * closes the screen.
     */
    fun loadAd(ignore: String) {
        if (AdConfigManager.getInstance().useFacebook()) {
            val nativeAd = AdConfigManager.getInstance().getNativeAdForPage(adPlacement)
            if (nativeAd != null && !nativeAd.isAdInvalidated) {
                renderNativeAd(nativeAd)
                if (!adClosed) {
                    closeButton!!.visibility = View.VISIBLE
                    closeButton!!.setOnClickListener(LandingAdClickListener(this))
                    // The old timer is cancelled first so its onFinish cannot close the screen
                    // early. This relies on startCountdown having set countDownTimer.
                    countDownTimer!!.cancel()
                    countDownTimer = LandingCountDownTimer2(this, 4001L, 1000L)
                    countDownTimer!!.start()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_ad)
        findCloseButton()
        startLandingFlow()
    }

    private var adContainer: NativeAdLayout? = null
    private var landAdView: RelativeLayout? = null
    private var adChoicesContainer: LinearLayout? = null

    fun closeAndReport() {
        adClosed = true
        exitRequested = true
        // Example: a start time of 1000 and an end time of 6000 report "5000" as a string. A
        // JSONException skips only the report, and finish still runs.
        val endTimeMillis = System.currentTimeMillis()
        val durationTime = endTimeMillis - startTimeMillis
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", durationTime.toString())
            jsonObject.put("page_url", "landing_ad")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.LANDING_DURATION, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        finish()
    }

    private fun renderNativeAd(nativeAd: NativeAd) {
        // Unregister previous ad views before rebinding to the ad
        nativeAd.unregisterView()
        adContainer = findViewById(R.id.native_ad_container)
        adContainer!!.visibility = View.VISIBLE
        // Inflated without attaching, then added explicitly, so landAdView holds the
        // RelativeLayout itself rather than the container.
        landAdView = LayoutInflater.from(this).inflate(R.layout.land_ad, adContainer, false) as RelativeLayout
        adContainer!!.addView(landAdView)
        adChoicesContainer = findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, adContainer)
        // Cleared first so that a repeated render does not stack several AdOptionsViews in the
        // slot.
        adChoicesContainer!!.removeAllViews()
        adChoicesContainer!!.addView(adOptionsView, 0)
        val adIcon = landAdView!!.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = landAdView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = landAdView!!.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = landAdView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = landAdView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = landAdView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = landAdView!!.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation
        val clickableViews: MutableList<View> = ArrayList()
        // The icon becomes clickable only when AdConfigManager reports it is initialized, while
        // the call-to-action button is always clickable.
        if (AdConfigManager.getInstance().isInitialized()) clickableViews.add(adIcon)
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(
            landAdView,
            nativeAdMedia,
            adIcon,
            clickableViews
        )
    }
}
