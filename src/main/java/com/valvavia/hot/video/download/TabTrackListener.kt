/*
 * Reports each tab selection to Sensors analytics. Unselect and reselect are ignored, so tapping
 * the already selected tab sends nothing.
 */
package com.valvavia.hot.video.download

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TabTrackListener : TabLayout.OnTabSelectedListener {

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
