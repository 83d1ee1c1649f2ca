/*
 * Sets up the analytics SDK: init creates the shared SensorsDataAPI instance from SensorsConfig's
 * server URL and debug mode with SDK logging off, identifies the user by the device id, then
 * registers super properties that the SDK adds to later events: version code and name, product
 * chosen and the device id as account id. Errors from identify or from building the properties are
 * printed and do not stop init.
 */
package com.valvavia.hot.video.utils.log

import android.content.Context
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.AppPreferences
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsInitializer {
    fun init(context: Context) {
        SensorsDataAPI.sharedInstance(
                context,
                SensorsConfig.serverUrl,
                SensorsConfig.debugMode)
                .enableLog(false)
        try {
            SensorsDataAPI.sharedInstance(context)
                    .identify(AppPreferences.DeviceInfo.getDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        registerSuperProperties2()
    }
    
    private fun registerSuperProperties2() {
        try {
            val properties = JSONObject()
            properties.put(LogKeys.getVersionCodeKey(), 38)
            properties.put(LogKeys.getVersionNameKey(), 38)
            properties.put(LogKeys.getProductKey(), "chosen")
            properties.put(LogKeys.getAccountIdKey(), AppPreferences.DeviceInfo.getDeviceId())
            SensorsDataAPI.sharedInstance(App.getInstance()).registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
    }
}
