/*
 * Starts the settings and daily check-in requests through ApiClient, wrapping each caller's
 * callback in an observer that forwards the results.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.net.ApiClient

class HomeRepository :
    ItemsContract {

    fun checkDaily(dailyCheck: DailyCheckCallback) {
        ApiClient.fetchDailyCheck(DailyCheckObserver(dailyCheck))

    }

    fun fetchSettings(callback: SettingCallback) {
        ApiClient.fetchSetting(SettingObserver(callback))
    }

    interface SettingCallback {

        fun onSettings(model: SettingModel)
        fun error()

    }

    interface DailyCheckCallback {

        fun onChecked()
        fun error()

    }

    companion object {

        private var instance: HomeRepository? = null

        /**
         * Creates the shared instance on the first call and returns the same one afterwards; the
         * constructor stays public, so other instances can still be made.
         */
        fun getInstance(): HomeRepository {
            if (instance == null) {
                instance = HomeRepository()
            }

            return instance!!
        }

    }


}
