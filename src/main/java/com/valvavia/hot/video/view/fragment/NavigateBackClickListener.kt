/*
 * Click handler that moves the product detail fragment's navigation one level up through its
 * NavController, then reports the click to Sensors Data auto-tracking.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class NavigateBackClickListener(private val fragment: ProductDetailFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
