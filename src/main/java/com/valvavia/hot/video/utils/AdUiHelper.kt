/*
 * Builds the app's dialogs and ad surfaces: loading and text dialogs, a pause popup that shows
 * either a Facebook native ad or an AdMob unified ad, and AdMob ads bound into list rows.
 * AdConfigManager.instance chooses the network through useFacebook() and supplies the loaded ad
 * objects; this object only inflates layouts and wires views. bindNativeAd is the shared step that
 * fills a UnifiedNativeAdView, used by both the popup's AdMob branch and bindAdToViewHolder.
 * Nothing here calls show on a dialog or popup; callers receive the built object and display it
 * themselves.
 */
package com.valvavia.hot.video.utils

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.view.adapter.AdViewHolder
import com.valvavia.video.download.R
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import java.util.ArrayList
import kotlin.jvm.internal.Ref

object AdUiHelper {
    private var enabled = false

    /**
     * Returns the object itself, so AdUiHelper.instance and AdUiHelper are the same reference.
     */
    val instance: AdUiHelper
        get() = this

    /**
     * A non-empty content only changes the visibility of R.id.text; an empty string leaves that
     * view as the layout defines it.
     */
    fun showLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null)
        if (content.isNotEmpty()) {
            view.findViewById<View>(R.id.text).visibility = View.VISIBLE
        }
        val dialog = Dialog(context, R.style.custom_dialog)
        dialog.setCancelable(cancelable)
        dialog.setContentView(view)
        return dialog
    }

    /**
     * Each call inflates a fresh popu_text_dialog; the message view is made visible and filled
     * only for non-empty content. The dialog is created before the OK button's
     * TextDialogDismissListener because that listener is built with it.
     */
    fun createTextDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_text_dialog, null)
        if (content.isNotEmpty()) {
            view.findViewById<View>(R.id.buy_number_et).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.buy_number_et).text = content
        }
        val dialog = Dialog(context, R.style.custom_dialog)
        view.findViewById<Button>(R.id.ok).setOnClickListener(TextDialogDismissListener(dialog))
        dialog.setCancelable(cancelable)
        dialog.setContentView(view)
        return dialog
    }

    /**
     * The title is replaced only when it is not blank, so a title of " " keeps the layout's own
     * title. Content is checked with isNotEmpty instead, so a content of " " is still shown.
     */
    fun createTitledTextDialog(context: Context, content: String, title: String, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_text_dialog, null)
        if (title.isNotBlank()) {
            view.findViewById<TextView>(R.id.title).text = title
        }
        if (content.isNotEmpty()) {
            view.findViewById<View>(R.id.buy_number_et).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.buy_number_et).text = content
        }
        val dialog = Dialog(context, R.style.custom_dialog)
        view.findViewById<Button>(R.id.ok).setOnClickListener(TitledDialogDismissListener(dialog))
        dialog.setCancelable(cancelable)
        dialog.setContentView(view)
        return dialog
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Builds the pause ad popup at full width and wrap-content height. It returns null only in the
     * Facebook branch, when adPage is non-empty and getNativeAd finds no ad. With an empty adPage
     * that branch skips the ad and still returns the popup. The AdMob branch returns the popup
     * whether or not an ad loaded.
     */
    fun createPauseAdPopup(context: Context, adPage: String, cancelable: Boolean, dismissListener: PopupWindow.OnDismissListener): PopupWindow? {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_pause_ad, null)
        if (AdConfigManager.instance.useFacebook()) {
            var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val adNativeContainer = view.findViewById<NativeAdLayout>(R.id.native_ad_container)
            if (adPage.isNotEmpty()) {
                val nativeAd = AdConfigManager.instance.getNativeAd(adPage)
                if (nativeAd != null) {
                    adNativeContainer.visibility = View.VISIBLE
                    val adView = LayoutInflater
                            .from(context)
                            .inflate(R.layout.list_item_ad, adNativeContainer, false)
                    adNativeContainer.addView(adView)

                    val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)

                    // The AdOptionsView replaces anything already in ad_choices_container and sits
                    // at index 0. A layout without that container skips this step.
                    if (adChoicesContainer != null) {
                        val adOptionsView = AdOptionsView(context, nativeAd, adNativeContainer)
                        adChoicesContainer.removeAllViews()
                        adChoicesContainer.addView(adOptionsView, 0)
                    }

                    val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                    val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
                    val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
                    val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
                    nativeAdSocialContext.text = nativeAd.adSocialContext
                    nativeAdCallToAction.text = nativeAd.adCallToAction
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when there is no call to action.
                    nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    nativeAdTitle.text = nativeAd.advertiserName
                    nativeAdBody.text = nativeAd.adBodyText
                    nativeAdMedia.viewTreeObserver.addOnGlobalLayoutListener(MediaLayoutListener(nativeAdMedia))
                    val clickableViews: MutableList<View?> = ArrayList()

                    // The call-to-action button is always registered as clickable. The icon,
                    // title, social context, body and media join it only when isInitialized() is
                    // true.
                    if (AdConfigManager.instance.isInitialized()) {
                        clickableViews.add(nativeAdIcon)
                        clickableViews.add(nativeAdTitle)
                        clickableViews.add(nativeAdSocialContext)
                        clickableViews.add(nativeAdBody)
                        clickableViews.add(nativeAdMedia)
                    }
                    clickableViews.add(nativeAdCallToAction)

                    nativeAd.registerViewForInteraction(adNativeContainer, nativeAdMedia, nativeAdIcon, clickableViews)
                } else {
                    return null
                }
            }
            // Touches outside the popup do not dismiss it, and ColorDrawable(0) gives it a
            // transparent background. The caller's dismissListener is attached to the popup.
            popupWindow?.setOnDismissListener(dismissListener)
            popupWindow?.isOutsideTouchable = false
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            view.findViewById<ImageView>(R.id.close).setOnClickListener(PauseAdCloseListener(Ref.ObjectRef<PopupWindow>().apply { element = popupWindow }))
            view.viewTreeObserver.addOnGlobalLayoutListener(PauseAdLayoutListener(view))
            return popupWindow
        } else {
            var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // The ad is shown only when the returned model, its adModel and its ad are all
            // non-null. Otherwise google_ad_container stays as inflated.
            val adMobLoadModel = AdConfigManager.instance.reloadAdMobAd(adPage)

            val googleAdContainer = view.findViewById<FrameLayout>(R.id.google_ad_container)
            if (adMobLoadModel?.adModel?.ad != null) {
                // The container is cleared before the bound layout is added, so it holds a single
                // ad view.
                val adLayout = LayoutInflater.from(context).inflate(R.layout.ad_unified, null)
                bindNativeAd(adMobLoadModel.adModel!!.ad, adLayout.findViewById(R.id.ad_view))
                googleAdContainer.removeAllViews()
                googleAdContainer.addView(adLayout)
            }

            popupWindow?.setOnDismissListener(dismissListener)
            popupWindow?.isOutsideTouchable = false
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            view.findViewById<ImageView>(R.id.close).setOnClickListener(AdCloseListener(Ref.ObjectRef<PopupWindow>().apply { element = popupWindow }))
            view.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(view))
            return popupWindow
        }
    }

    /**
     * Fills an AdMob UnifiedNativeAdView from nativeAd in three stages: it first assigns each
     * child view to its slot on adView, then hides or fills each of those views from the matching
     * getter, and calls setNativeAd last. Any view lookup may return null, so every write is
     * guarded and a missing view is skipped.
     */
    fun bindNativeAd(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        val mediaView = adView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)

        // Forces the media view to full width before it is handed to adView. A missing media view
        // or missing layout params make this a no-op.
        mediaView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        adView.mediaView = mediaView

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        if (adView.headlineView != null) {
            (adView.headlineView as TextView).text = nativeAd.d()
        }

        // The body, call-to-action, price, store, rating and advertiser views use INVISIBLE when
        // their value is empty, so they keep their space. Only the icon uses GONE and collapses.
        if (nativeAd.b() == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            if (adView.bodyView != null) {
                (adView.bodyView as TextView).text = nativeAd.b()
            }
        }

        if (nativeAd.c() == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else if (adView.callToActionView != null) {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.c()
        }

        if (nativeAd.e() == null) {
            adView.iconView?.visibility = View.GONE
        } else if (adView.iconView != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.e()!!.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.h() == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            if (adView.priceView != null) {
                (adView.priceView as TextView).text = nativeAd.h()
            }
        }

        if (nativeAd.j() == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            if (adView.storeView != null) {
                (adView.storeView as TextView).text = nativeAd.j()
            }
        }

        // A rating under 3 is hidden the same way as a missing rating. For example, 2 hides the
        // bar, while 4 shows it at 4.0f.
        if (nativeAd.i() == null || nativeAd.i()!! < 3) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            if (adView.starRatingView != null) {
                (adView.starRatingView as RatingBar).rating = nativeAd.i()!!.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
        }

        if (nativeAd.a() == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else if (adView.advertiserView != null) {
            (adView.advertiserView as TextView).text = nativeAd.a()
            adView.advertiserView?.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }

    /**
     * Binds the AdMob ad for followAd into a list row. viewHolder must be an AdViewHolder, or the
     * cast throws ClassCastException. With an ad, the row is shown at wrap-content height and its
     * adContainer holds one freshly bound view. Without an ad, the row is GONE with height 0, so
     * it takes no space in the list.
     */
    fun bindAdToViewHolder(viewHolder: RecyclerView.ViewHolder, followAd: String) {
        val adPlaceHolder = viewHolder as AdViewHolder
        val adConfig = AdConfigManager.instance.reloadAdMobAd(followAd)
        if (adConfig?.adModel != null && adConfig.adModel!!.ad != null) {
            adPlaceHolder.itemView.visibility = View.VISIBLE
            // The height is reset here because a recycled holder may have been collapsed to 0 by
            // the else branch on an earlier bind.
            adPlaceHolder.itemView.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            val adView = LayoutInflater.from(App.instance).inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
            bindNativeAd(adConfig.adModel!!.ad, adView)
            adPlaceHolder.adContainer.removeAllViews()
            adPlaceHolder.adContainer.addView(adView)
        } else {
            adPlaceHolder.itemView.visibility = View.GONE
            adPlaceHolder.itemView.layoutParams.height = 0
        }
    }
}
