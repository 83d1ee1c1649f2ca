/*
 * Reports each tab selection to the auto-track helper, passing this listener and the selected tab.
 * Unselect and reselect events are ignored.
 */
package com.valvavia.hot.video.view.fragment

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * TabLayout选择监听器
 * 仅上报Tab选中的埋点
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {

        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
