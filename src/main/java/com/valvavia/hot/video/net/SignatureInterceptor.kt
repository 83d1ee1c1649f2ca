/*
 * Rewrites each outgoing request before OkHttp sends it. It first replaces the User-Agent, then
 * appends query parameters depending on the method and URL. GET and POST requests whose URL
 * contains "buggyjs" get device, bundle, locale and timestamp parameters plus an MD5 checksum over
 * those same values. Other GET requests to the app's own hosts get device and build details with
 * no checksum. All remaining requests go on with only the header change.
 */
package com.valvavia.hot.video.net

import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.AppPreferences.DeviceInfo
import com.valvavia.hot.video.utils.Md5Hasher
import com.valvavia.video.download.R
import com.umeng.analytics.MobclickAgent
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 签名拦截器
 */
class SignatureInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // LocaleList exists from API 24, and its first entry is the user's top preference; older
        // devices use the default Locale.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault();
        }
        val request = chain.request()
        val builder = request.newBuilder()
        // removeHeader runs before addHeader's argument is evaluated. If http.agent is null, the
        // !! throws after the old header is already gone; the error is reported, and the request
        // proceeds without a User-Agent set here.
        try {
            // Requests to this URL get a fixed desktop browser User-Agent; every other request
            // gets the system http.agent value.
            if (request.url().toString().contains("www.youtube.com/get_video_info")) {
                builder.removeHeader("User-Agent")
                    .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36")
            } else {
                builder.removeHeader("User-Agent")
                    .addHeader("User-Agent", System.getProperty("http.agent")!!)
            }
        } catch (e: Exception) {
            MobclickAgent.reportError(App.getInstance(), e)
        }
        if ("GET" == request.method()) {
            if (request.url().toString().contains("buggyjs")) {
                // One timestamp feeds both the hashed string and the ts parameter, so the two
                // always match.
                val timestamp = System.currentTimeMillis()
                // Hashed input for path /a, device D, bundle B, locale en_US and time T is
                // "get/aDB1.0.37en-usT42". A device with no country gives "en-". The query string
                // is never part of the hash.
                val str =
                    "get" + request.url().encodedPath() + DeviceInfo.getDeviceId() + App.getInstance()!!
                        .getString(R.string.hel_name) + "1.0.37" + locale.language.lowercase(Locale.getDefault()) + "-" + locale.country.lowercase(Locale.getDefault()) +
                            timestamp + "42"

                val checksum = Md5Hasher.md5(str)
                // These parameters are appended after any the request already carries.
                val url = request.url().newBuilder()
                    .addQueryParameter(PARAM_VERSION_NAME, "1.0.37")
                    .addQueryParameter(PARAM_DEVICE_ID, DeviceInfo.getDeviceId().toString())
                    .addQueryParameter(PARAM_BUNDLE_ID, App.getInstance()!!.getString(R.string.hel_name))
                    .addQueryParameter(PARAM_LOCALE, locale.language.lowercase(Locale.getDefault()) + "-" + locale.country.lowercase(Locale.getDefault()))
                    .addQueryParameter(PARAM_TIMESTAMP, timestamp.toString())
                    .addQueryParameter(PARAM_CHECKSUM, checksum)
                    .build()
                builder.url(url)
                Log.i(TAG, "intercept request: $url")
            } else {
                // Matched by substring anywhere in the URL string, so a path or query containing
                // either text also qualifies.
                if (request.url().toString().contains("videohost") || request.url().toString().contains("203.0.113.10")) {
                    // No checksum is added here. bundleId is the package name, unlike the signed
                    // branches, which use the string resource.
                    val url = request.url().newBuilder()
                        .addQueryParameter(PARAM_VERSION_CODE, 38.toString())
                        .addQueryParameter(PARAM_VERSION_NAME, "1.0.37")
                        .addQueryParameter("deviceType", "android")
                        .addQueryParameter("deviceModel", Build.MODEL)
                        .addQueryParameter("deviceBrand", Build.BRAND)
                        .addQueryParameter("sdk", Build.VERSION.SDK_INT.toString())
                        .addQueryParameter(PARAM_CLIENT_ID, DeviceInfo.getDeviceId().toString())
                        .addQueryParameter(PARAM_BUNDLE_ID, App.getInstance()!!.packageName.toString())
                        .addQueryParameter("locale", String.format("%s-%s", locale.language.lowercase(Locale.getDefault()), locale.country.lowercase(Locale.getDefault())))
                        .addQueryParameter("Connection", "close")
                        .addQueryParameter(PARAM_TIMESTAMP, System.currentTimeMillis().toString())
                        .build()
                    builder.url(url)
                    Log.i(TAG, "intercept request: $url")
                }
            }
        } else if ("POST" == request.method()) {
            // Mirrors the GET signing, but the hash starts with "post" and ends with the
            // R.string.sfs resource instead of the fixed suffix. The body is not hashed and is
            // re-attached unchanged, and nothing is logged.
            if (request.url().toString().contains("buggyjs")) {
                val timestamp = System.currentTimeMillis()
                val body = request.body()

                val str = "post" + request.url().encodedPath() + DeviceInfo.getDeviceId() + App.getInstance()!!
                    .getString(R.string.hel_name) + "1.0.37" + locale.language.lowercase(Locale.getDefault()) +
                        "-" + locale.country.lowercase(Locale.getDefault()) + timestamp + App.getInstance()!!
                    .getString(R.string.sfs)
                val checksum = Md5Hasher.md5(str)
                val url = request.url()
                    .newBuilder()
                    .addQueryParameter(PARAM_VERSION_NAME, "1.0.37")
                    .addQueryParameter(PARAM_DEVICE_ID, DeviceInfo.getDeviceId())
                    .addQueryParameter(PARAM_BUNDLE_ID, App.getInstance()!!.getString(R.string.hel_name))
                    .addQueryParameter(PARAM_LOCALE, String.format("%s-%s", locale.language.lowercase(Locale.getDefault()), locale.country.lowercase(Locale.getDefault())))
                    .addQueryParameter(PARAM_TIMESTAMP, timestamp.toString())
                    .addQueryParameter(PARAM_CHECKSUM, checksum)
                    .build()
                builder.url(url)
                builder.post(body)
            }
        }
        // Every path ends here, so the User-Agent change applies even when no parameters were
        // added.
        return chain.proceed(builder.build())
    }

    /**
     * Query parameter names shared by the branches above.
     */
    companion object {
        private val TAG = SignatureInterceptor::class.java.simpleName
        private val PARAM_DEVICE_ID = "deviceId"
        private val PARAM_BUNDLE_ID = "bundleId"
        private val PARAM_LOCALE = "locale"
        private val PARAM_VERSION_NAME = "vn"
        private val PARAM_VERSION_CODE = "vc"
        private val PARAM_CLIENT_ID = "clientId"
        private val PARAM_TIMESTAMP = "ts"
        private val PARAM_CHECKSUM = "checksum"
    }
}
