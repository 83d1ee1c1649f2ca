/*
 * Reports sidebar analytics: opening the drawer records a "sidebar" page view through
 * SensorsTracker plus a drawer-opened event, while closing records only the auto-track
 * drawer-closed event.
 */
package com.valvavia.hot.video.home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NavDrawerListener : DrawerLayout.DrawerListener {
    @SensorsDataInstrumented
    override fun onDrawerOpened(drawerView: View) {
        SensorsTracker.instance().trackPageShow("sidebar")
        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
    }

    @SensorsDataInstrumented
    override fun onDrawerClosed(drawerView: View) {
        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
    }

    /**
     * Slide and state changes are not tracked.
     */
    override fun onDrawerSlide(drawerView: View, v: Float) {
    }

    override fun onDrawerStateChanged(i: Int) {
    }
}
