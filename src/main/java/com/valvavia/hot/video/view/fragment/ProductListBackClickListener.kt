/*
 * A click listener bound to one ProductListFragment that ends its hosting activity and then
 * records the click.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Back on the shop's start page leaves the shop: it closes the hosting activity, as the
 * activity's own back does on this page.
 */
internal class ProductListBackClickListener(private val fragment: ProductListFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // activity is null once the fragment is detached, and the click then only tracks.
        fragment.activity?.finish()
        // Tracking runs after finish, on the same click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
