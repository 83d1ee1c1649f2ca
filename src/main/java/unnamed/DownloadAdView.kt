/*
 * Declares the view operations for downloading with ads: switching between loading, error and
 * start-downloading UI states, reporting whether an ad is shown, showing either a Facebook
 * NativeAd or a Google UnifiedNativeAdView, and opening a start dialog. It extends BaseView with
 * TabListView as the type argument.
 */
package unnamed

import com.valvavia.hot.video.BaseView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

interface DownloadAdView : BaseView<TabListView> {

    fun showStartDownloadingUi()
    fun showLoadingUi()

    fun hideLoadingUi()

    fun showErrorUi()

    fun isShowingAd(): Boolean

    fun loadWithNativeAd(nativeAd: NativeAd)
    fun showGoogleAd(adView: UnifiedNativeAdView)

    fun showStartDialog()
}
