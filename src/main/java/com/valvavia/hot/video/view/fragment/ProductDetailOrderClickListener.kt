/*
 * Click listener that opens the order history screen for the product shown in
 * ProductDetailFragment, through the fragment's NavController, and then reports the click to
 * Sensors analytics.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ProductDetailOrderClickListener(private val fragment: ProductDetailFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val bundle = Bundle().apply {
            // Sets the history type to product history and passes this fragment's productId as the
            // data argument.
            putString(HistoryOrderFragment.ARG_TYPE, HistoryOrderFragment.ARG_TYPE_PRODUCT_HISTORY)
            putString(HistoryOrderFragment.ARG_DATA, fragment.productId)
        }

        androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
            .navigate(R.id.historyOrderFragment, bundle)
        
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
