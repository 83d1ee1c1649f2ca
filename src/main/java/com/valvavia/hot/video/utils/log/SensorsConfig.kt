/*
 * Holds the server URL and debug mode that SensorsInitializer hands to the analytics SDK;
 * serverUrl can be read anywhere but changed only inside this object.
 */
package com.valvavia.hot.video.utils.log

import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object SensorsConfig {
    var serverUrl = "http://data.tracking.example/sa?project=chosen_product"
        private set
    private val CONFIG_URL = "http://data.tracking.example/api/vtrack/config?project=default"
    
    val debugMode: SensorsDataAPI.DebugMode = if (AppPrefs.getInstance().isFeatureOn()) {
        SensorsDataAPI.DebugMode.DEBUG_OFF
    } else {
        SensorsDataAPI.DebugMode.DEBUG_OFF
    }
}
