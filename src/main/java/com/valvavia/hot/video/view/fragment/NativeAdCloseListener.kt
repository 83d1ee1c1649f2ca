/*
 * Closes the wallet's native ad on click by hiding the ad layout and its close button.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.ImageView
import com.valvavia.hot.video.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class NativeAdCloseListener(private val fragment: WalletFragment): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // nativeAdLayout!! throws if the layout is null; the close image is looked up here and
        // skipped if it is absent.
        fragment.nativeAdLayout!!.visibility = View.GONE
        val close = fragment.requireView().findViewById<ImageView>(R.id.close)
        close?.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
