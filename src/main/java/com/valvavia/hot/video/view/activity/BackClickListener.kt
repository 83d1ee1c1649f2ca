/*
 * Back button for ProductActivity. On the product list destination of product_nav_fragment it
 * closes the activity; on any other destination it pops one step up the navigation stack. It then
 * reports the click to Sensors.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import androidx.navigation.findNavController
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BackClickListener(private val activity: ProductActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // currentDestination is asserted non-null, so this throws if the nav controller has no
        // destination yet.
        if (activity.findNavController(R.id.product_nav_fragment).currentDestination!!.id == R.id.productListFragment) {
            activity.finish()
        } else {
            activity.findNavController(R.id.product_nav_fragment).navigateUp()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
