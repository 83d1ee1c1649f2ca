package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class HistoryDetailClickListener(private val fragment: HistoryOrderFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no firstProductId there is no detail to open, so this navigates with g() instead.
        if (fragment.firstProductId != null) {
            var args = Bundle()
            args.putString(ProductDetailFragment.KEY_PRODUCT_ID, fragment.firstProductId)
            // KEY_SOURCE "0" is the source value passed whenever detail is opened from here.
            args.putString(ProductDetailFragment.KEY_SOURCE, "0")
            fragment.findNavController().navigate(R.id.productDetailFragment, args)
        } else {
            fragment.findNavController().g()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
