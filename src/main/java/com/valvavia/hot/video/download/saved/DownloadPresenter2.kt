/*
 * Connects a DownloadView with a DownloadRepository. Actions from the view go to the repository,
 * which downloads, cancels, deletes or reloads tasks. Loaded tasks and ads are pushed back to the
 * view. Constructing the presenter registers it as the view's presenter. Task lists are requested
 * through observeTasks, whose TaskLoadCallback updates the view. Ads come from AdConfigManager
 * under the "follow" key, and the AdMob path can post one delayed retry through RetryAdRunnable.
 */
package com.valvavia.hot.video.download.saved

import android.view.LayoutInflater
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Listens to user actions from the UI ([DownloadView]), retrieves the data and updates the
 * UI as required.
 */
class DownloadPresenter2(private val repository: DownloadRepository,
                         private val view: DownloadView) : DownloadPresenter {

    private var initialized = true
    /**
     * Set when the delayed AdMob retry is posted and never reset, so this presenter posts at most
     * one retry in its life.
     */
    private var adRequested = false

    init {
        // Links the view back to this presenter, so the view's UI events reach the methods below.
        this.view.presenter = this
    }

    override fun startDownload(bean: DownloadBean,
                               callback: DownloadUtil.DownloadCallback) {
        repository.download(bean, callback)
    }

    override fun addTask(bean: DownloadBean) {
        // The task is cached before the view shows it, so a later load served from the cache
        // includes it.
        repository.cacheTask(bean)
        view.addTask(bean)
    }

    override fun openVideo(bean: DownloadBean) {
        // The repository's startDownload only cancels this bean's download in DownloadUtil.
        repository.startDownload(bean)
    }

    override fun openImage(bean: DownloadBean) {
        repository.deleteTask(bean)
        // The reload comes after the delete. When the cache is not dirty it is served from memory,
        // where deleteTask has already removed the id.
        observeTasks()
    }

    override fun pauseTask(bean: DownloadBean) {
        view.showVideoDetailUI(bean)
    }

    override fun retryTask(bean: DownloadBean) {
        view.showImageDetailUI(bean)
    }

    override fun loadTasks() {
        // Only records a "download" tracking event; the task list itself is loaded by
        // observeTasks.
        SensorsTracker.instance().track("download")
    }

    override fun loadAd() {
        if (AdConfigManager.instance.useFacebook()) {
            // Returns early so an ad the view is already showing is not replaced.
            if (view.isShowingAd()) {
                return
            }

            val ad = AdConfigManager.instance.getNativeAd("follow")
            ad?.let {
                view.loadWithNativeAd(it)
            }
        } else {
            val googleAd = AdConfigManager.instance.reloadAdMobAd("follow")
            val ad = googleAd?.adModel?.ad
            if (ad != null) {
                // With an AdMob ad ready, it is bound into a freshly inflated unified native ad
                // view, which the view then displays.
                val adView = LayoutInflater.from(App.instance)
                        .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                AdUiHelper.instance.bindNativeAd(googleAd.adModel!!.ad!!, adView)
                view.showGoogleAd(adView)
            } else {
                // No AdMob ad ready yet: retry once after a delay
                if (!adRequested) {
                    adRequested = true
                    // After 5000 ms RetryAdRunnable calls loadAd again. If there is still no ad,
                    // adRequested is already true, so nothing more is posted.
                    DelayUtils.postDelayed(RetryAdRunnable(this), 5000)
                }
            }
        }
    }

    override fun observeTasks() {
        // When the repository reloads from the database, the callback runs on the disk executor
        // rather than the caller's thread.
        repository.loadTasks(TaskLoadCallback(this))
    }

    override fun registerBus() {
        // Only flags the repository cache as dirty, so the next observeTasks reads the database
        // again.
        repository?.markDirty()

    }

    override fun finish() {
        view.finishView()
    }

    override fun pause() {
        // Asks DownloadUtil, through the repository, to refresh all downloads.
        repository.refresh()
    }

    fun getView(): DownloadView {
        return view
    }
}
