/*
 * Sidebar information entry: opens the wallet fragment, closes the drawer, then reports the click
 * to Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class InformationClickListener(
    private val binder: ViewBindRunnable
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The activity is reached through the ViewBindRunnable that registered this listener.
        binder.activity.showWalletFragment()
        binder.activity.closeDrawer()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
