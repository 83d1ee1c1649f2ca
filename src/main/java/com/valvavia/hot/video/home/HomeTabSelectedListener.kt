/*
 * Copies the selected TabLayout tab position into the fragment's currentPosition, logs it under
 * the fragment's TAG, and reports the selection to Sensors auto-tracking.
 */
package com.valvavia.hot.video.home

import android.util.Log
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HomeTabSelectedListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {
	@SensorsDataInstrumented
	override fun onTabSelected(tab: TabLayout.Tab) {
		Log.d(fragment.TAG, "onTabSelected: ${tab.position}")
		fragment.currentPosition = tab.position
		SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
	}

	/**
	 * Unselect and reselect are ignored, so reselecting a tab leaves currentPosition unchanged and
	 * sends no tracking.
	 */
	override fun onTabUnselected(tab: TabLayout.Tab) {

	}

	override fun onTabReselected(tab: TabLayout.Tab) {
	}
}
