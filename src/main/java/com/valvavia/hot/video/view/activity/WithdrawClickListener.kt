/*
 * Handles the withdraw button for ProductActivity. It records the click, saves the entered account
 * text, then checks that currency settings are loaded and that the coin balance covers the
 * computed withdrawal. Only then does it send the withdraw request, bound to the activity's
 * lifecycle, with the result going to WithdrawObserver.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class WithdrawClickListener(val activity: ProductActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        try {
            val jsonObject = JSONObject().apply {
                put(LogKeys.clickNameKey, "withdraw")
                put(LogKeys.clickActionKey, "WITHDRAW")
                put(LogKeys.clickElementKey, "BUTTON")
                put("task_name", "withdraw_pop")
            }
            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val amount = activity.amountInput!!.text
        // Empty or missing text stops here with a toast, and no loading indicator is shown.
        if (amount.isNullOrEmpty()) {
            ToastUtils.showToast("Please input your account")
        } else {
            //保存账号
            SpUtils.getInstances().putString2(AppPrefs.ConfigKeys.instance.paypalKey(), amount.toString())
            activity.showLoading()

            // Without currency settings no amount can be computed, so the settings are fetched
            // again and the user must tap again.
            if (activity.currency == null) {
                ToastUtils.showToast("Failed,please retry")
                activity.fetchSettings()
                activity.hideLoading()
                // Each early return calls the auto-track helper itself, because the call at the
                // end of the method is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }

            // If both values are integers the division truncates: 1000 coins with a miniMount of
            // 300 gives 3.
            var aa = activity.coins / activity.currency!!.miniMount
            // With currency.coins at 100, the example gives 3 * 100 = 300, which is not above
            // 1000, so the request goes ahead.
            if (aa * activity.currency!!.coins > activity.coins) {
                ToastUtils.showToast("Wrong Data")
                activity.hideLoading()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }

            // The request URL is base URL plus withdraw path; the account text and computed count
            // are sent as strings.
            ApiClient.getApi().withdraw(Api.ApiConfig.getBaseUrl() + Api.ApiConfig.getWithdrawPath(), amount.toString(),aa.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(WithdrawObserver(this, aa))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
