package com.valvavia.hot.video.utils

import android.text.TextUtils
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.prefs.AppPrefs
import java.util.UUID

object AppPreferences {
    /**
     * A stored id is reused for the life of the process. Only an empty one is derived again.
     */
    private var deviceId: String = AppPrefs.instance.getString(AppPrefs.ConfigKeys.instance.getDeviceIdKey(), "")!!

    init {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdentifier.getDeviceIdentifier(App.instance)!!
            // A derived id equal to this value is replaced by a hashed random one
            if (deviceId == "0f607264fc6318a92b9e13c65db7cd3c") {
                val uuid = UUID.randomUUID().toString().replace("-", "")
                // If hashing fails, the current time in milliseconds becomes the id.
                deviceId = try {
                    Md5Hasher.md5(uuid)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    System.currentTimeMillis().toString()
                }
            }
            // Written after any replacement, so the stored id always matches the one returned.
            AppPrefs.instance.putString(AppPrefs.ConfigKeys.instance.getDeviceIdKey(), deviceId)
        }
    }

    fun getDeviceId(): String = deviceId

    val deviceInfo: DeviceInfo
        get() = DeviceInfo

    val instance: DeviceInfo
        get() = DeviceInfo

    /**
     * The device id under the names its callers use; the id is also the user id the server keys
     * follows and likes by.
     */
    object DeviceInfo {
        fun getDeviceId(): String = AppPreferences.getDeviceId()

        @get:JvmName("deviceIdValue")
        val deviceId: String
            get() = getDeviceId()

        fun getUserId(): String = getDeviceId()

        fun get(): String = getDeviceId()
    }
}
