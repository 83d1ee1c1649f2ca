package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class HistoryDetailClickListener(private val fragment: HistoryOrderFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no firstProductId there is no detail to open, so this navigates up instead.
        if (fragment.firstProductId != null) {
            var args = Bundle()
            args.putString(ProductDetailFragment.getProductIdArg(), fragment.firstProductId)
            // Period "0" is passed whenever detail is opened from here; the detail page reads it as
            // no period.
            args.putString(ProductDetailFragment.getPeriodIdArg(), "0")
            fragment.findNavController().navigate(R.id.productDetailFragment, args)
        } else {
            fragment.findNavController().navigateUp()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
