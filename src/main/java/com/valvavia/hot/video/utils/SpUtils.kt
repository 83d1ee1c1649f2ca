/*
 * Wraps one SharedPreferences file per name and hands out wrappers cached in a ConcurrentHashMap,
 * so callers that pass the same name share one wrapper. Blank names map to the file spUtils, and
 * default, instances, getInstances and getInstance all return that file. Each put writes one key
 * through a fresh editor, asynchronously with apply or synchronously with commit when commit is
 * true.
 */
package com.valvavia.hot.video.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.valvavia.hot.video.App
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ApplySharedPref")
class SpUtils private constructor(spName: String, mode: Int) {

    private val preferences: SharedPreferences

    init {
        // App.instance must be set before the first wrapper is built; otherwise the !! throws.
        preferences = App.instance!!.getSharedPreferences(spName, mode)
    }

    fun putString2(key: String, value: String, commit: Boolean = false) {
        if (commit) {
            preferences.edit().putString(key, value).commit()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }

    /**
     * Returns the stored string, or the default, which is empty unless the caller gives one.
     */
    fun getString(key: String, defaultValue: String = ""): String? {
        return preferences.getString(key, defaultValue)
    }

    fun putInt2(key: String, value: Int, commit: Boolean = false) {
        if (commit) {
            preferences.edit().putInt(key, value).commit()
        } else {
            preferences.edit().putInt(key, value).apply()
        }
    }

    fun getInt(key: String, defaultValue: Int): Int {

        return preferences.getInt(key, defaultValue)
    }

    fun putLong2(key: String, value: Long, commit: Boolean = false) {
        if (commit) {
            preferences.edit().putLong(key, value).commit()
        } else {
            preferences.edit().putLong(key, value).apply()
        }
    }


    /**
     * Without an explicit default, a missing key reads as -1.
     */
    fun getLong(key: String, defaultValue: Long = -1): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun putBoolean2(key: String, value: Boolean, commit: Boolean = false) {
        if (commit) {
            preferences.edit().putBoolean(key, value).commit()
        } else {
            preferences.edit().putBoolean(key, value).apply()
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }


    companion object Factory {

        private val cache = ConcurrentHashMap<String, SpUtils>()

        val default: SpUtils
            get() = getSpUtils("", Context.MODE_PRIVATE)

        // The default file under the names the callers use.
        @get:JvmName("instancesRef")
        val instances: SpUtils
            get() = default

        fun getInstances(): SpUtils = default

        fun getInstance(): SpUtils = default

        @JvmOverloads
        fun getSpUtils(spName: String, mode: Int = Context.MODE_PRIVATE): SpUtils {
            var spName = spName
            if (isBlank(spName)) {
                spName = "spUtils"
            }

            var utils = cache[spName]

            // The mode matters only on the first call for a name; later calls get the cached
            // wrapper whatever mode they pass.
            if (utils == null) {
                utils = SpUtils(spName, mode)
                cache[spName] = utils
            }

            return utils
        }


        /**
         * Returns true for null, empty or all-whitespace strings such as three spaces, checking
         * each char with Character.isWhitespace.
         */
        private fun isBlank(str: String?): Boolean {
            if (str == null) return true

            val strLen = str.length
            for (i in 0 until strLen) {
                if (!Character.isWhitespace(str[i])) {
                    return false
                }
            }
            return true
        }
    }
}
