/*
 * Presenter that links DownloadAdView to DownloadSettingRepository and registers itself on the
 * view when constructed. refresh() fills the view with a native ad from AdConfigManager, through
 * either the useFacebook() path or the AdMob path. selectCategory shows a loading state and asks
 * the repository for a page of a category, and ListLoadCallback drives the view once results
 * arrive.
 */
package com.valvavia.hot.video.download.settings

import android.view.LayoutInflater
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.video.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import unnamed.DownloadAdView
import unnamed.TabListView

class DownloadSettingPresenter(val repository: DownloadSettingRepository, val view: DownloadAdView) :
    TabListView {
    /**
     * Set when the first delayed retry is posted and never cleared, so a failed AdMob load
     * schedules at most one retry for the life of this presenter.
     */
    private var retryScheduled = false

    init {
        view.presenter = this
    }

    override fun refresh() {
        if (AdConfigManager.getInstance().useFacebook()) {
            // Leaves an ad that is already on screen in place.
            if (view.isShowingAd()) {
                return
            }
            val nativeAd = AdConfigManager.getInstance().getNativeAd("follow")
            if (nativeAd != null) {
                view.loadWithNativeAd(nativeAd)
            }
        } else {
            val adModel = AdConfigManager.getInstance().reloadAdMobAd("follow")
            val unifiedNativeAd = if (adModel == null) null else adModel.adModel?.ad
            if (unifiedNativeAd != null) {
                val adView = LayoutInflater.from(App.getInstance())
                    .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                AdUiHelper.bindNativeAd(unifiedNativeAd, adView)
                view.showGoogleAd(adView)
            } else if (!retryScheduled) {
                // No AdMob ad is ready yet: try once more after five seconds.
                retryScheduled = true
                DelayUtils.postDelayed(RetryRunnable(this), 5000)
            }
        }
    }

    override fun showStartDialog() {
        view.showStartDialog()
    }

    override fun selectCategory(page: Int, currentCategory: TabListIndexModel.Category) {
        view.showLoadingUi()
        repository.loadCategoryList(page, currentCategory,
            ListLoadCallback(this))
    }
}
