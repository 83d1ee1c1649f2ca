/*
 * Derives a device id from the telephony device id if READ_PHONE_STATE is granted, otherwise from
 * a MAC address, otherwise from a dashless random UUID. The chosen value is hashed with
 * Md5Hasher.md5 and stored under the device-id preference key. The MAC lookup uses Wi-Fi info
 * below API 23 and the wlan0 or eth0 interface from API 23. If that is empty, it falls back to
 * Wi-Fi info and then to a UUID.
 */
package com.valvavia.hot.video.utils

import android.annotation.TargetApi
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import java.io.IOException
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

object DeviceIdentifier {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private fun getMacFromNetworkInterfaces(): String? {
        return try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (networkInterface.name == "wlan0" || networkInterface.name == "eth0") {
                    val hardwareAddress = networkInterface.hardwareAddress
                    // The first interface named wlan0 or eth0 ends the search. If it has no
                    // hardware address the result is null, and the other name is not tried.
                    if (hardwareAddress == null || hardwareAddress.isEmpty()) return null
                    val stringBuilder = StringBuilder()
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A, 0xFF
                    // give "0A:FF:". The trailing colon is then dropped and the text lowercased to
                    // "0a:ff".
                    for (str in hardwareAddress) stringBuilder.append(String.format("%02X:", str))
                    if (stringBuilder.isNotEmpty()) stringBuilder.deleteCharAt(stringBuilder.length - 1)
                    return stringBuilder.toString().lowercase(Locale.getDefault())
                }
            }
            null
        } catch (th: Throwable) {
            null
        }
    }

    private fun getWifiMacAddress(context: Context?): String {
        return if (context == null) "" else try {
            val wifiManager = context.getSystemService("wifi") as WifiManager
            // Without ACCESS_WIFI_STATE the result is empty, and any exception also gives an empty
            // string.
            if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) wifiManager.connectionInfo.macAddress else ""
        } catch (e: Throwable) {
            ""
        }
    }

    fun getDeviceIdentifier(context: Context): String? {
        var str1: String? = null
        val telephonyManager = context.getSystemService("phone") as TelephonyManager
        if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            str1 = try { telephonyManager.deviceId } catch (e: SecurityException) { null }
        }
        val macAddress = getMacAddress(context)
        var str: String? = if (!TextUtils.isEmpty(str1)) str1 else macAddress
        // A dashless random UUID is the last resort, so the value that gets hashed is never empty.
        if (str == null || str.isEmpty()) str = UUID.randomUUID().toString().replace("-", "")
        return try {
            val hashedString = Md5Hasher.md5(str)
            AppPrefs.instance.putString(AppPrefs.ConfigKeys.instance.getDeviceIdKey(), hashedString)
            hashedString
        } catch (e: IOException) {
            e.printStackTrace()
            str
        }
    }

    fun getMacAddress(context: Context?): String? {
        if (context == null) return ""
        var macAddress: String? =
            if (Build.VERSION.SDK_INT < 23) getWifiMacAddress(context) else getMacFromNetworkInterfaces()
        // Only an empty first result triggers the Wi-Fi fallback; a non-empty first result is
        // returned as it is.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getWifiMacAddress(context)
            // The Wi-Fi value is rejected when empty or equal to that fixed address and replaced
            // by a UUID, so a non-null context never gets an empty result.
            if (!(!TextUtils.isEmpty(macAddress) && macAddress != "02:00:00:00:00:00")) {
                macAddress = UUID.randomUUID().toString().replace("-", "")
            }
        }
        return macAddress
    }

    fun hasPermission(context: Context?, permission: String): Boolean {
        if (context == null) return false
        return if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Called by reflection. A result of 0 means granted, and any reflection failure
                // counts as not granted.
                Class.forName("android.content.Context").getMethod("checkSelfPermission", String::class.java)
                    .invoke(context, permission) as Int == 0
            } catch (e: Throwable) {
                false
            }
        } else context.packageManager.checkPermission(permission, context.packageName) == 0
    }
}
