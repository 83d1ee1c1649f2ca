/*
 * Declares the callbacks the presenter uses to drive the saved-downloads screen. They cover
 * showing the task list or its empty state, inserting a task, opening detail screens and showing
 * either kind of ad.
 */
package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.DownloadBean
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

interface DownloadView : BaseView<DownloadPresenter> {

    fun isShowingAd(): Boolean


    fun addTask(downloadBean: DownloadBean)

    fun finishView()

    fun loadWithNativeAd(nativeAd: NativeAd)

    fun showTasks(tasks: List<DownloadBean>)

    fun showNoTask()

    fun showImageDetailUI(downloadBean: DownloadBean)

    fun showVideoDetailUI(downloadBean: DownloadBean)

    fun showGoogleAd(adView: UnifiedNativeAdView)
}
