/*
 * Reacts to main tab selection by logging the position, refreshing the wallet page on tab 2 and
 * reloading the follow page on tab 1. It then reports the selection to Sensors analytics. Unselect
 * and reselect do nothing, so tapping the current tab again triggers no reload.
 */
package com.valvavia.hot.video

import android.util.Log
import com.valvavia.hot.video.view.fragment.FollowTabFragment
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MainTabListener internal constructor(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        Log.d(MainActivity.logTag, "onTabSelected: "+tab.position)
        // The casts assume activity.fragments holds a WalletFragment at index 2 and a
        // FollowTabFragment at index 1; any other order throws ClassCastException.
        if (tab.position == 2) {

            (activity.fragments[2] as WalletFragment).refresh()

        }
        if (tab.position == 1) {
            (activity.fragments[1] as FollowTabFragment).loadData()

        }

        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
