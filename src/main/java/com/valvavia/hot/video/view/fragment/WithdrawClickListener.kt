package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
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

/**
 * Submits a withdraw for the account typed into the paypal field.
 */
internal class WithdrawClickListener(val fragment: WalletFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A tracking failure is only printed and never blocks the withdraw.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(LogKeys.EventKeys.clickNameKey, "withdraw")
            jsonObject.put(LogKeys.EventKeys.clickActionKey, "WITHDRAW")
            jsonObject.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            jsonObject.put("task_name", "withdraw_pop")


            SensorsTracker.get().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.paypal!!.let { paypal ->
            if (paypal.text != null && paypal.text.length > 0) {
                // The account is saved before any check, so it is kept even if the withdraw later
                // fails.
                SpUtils.instances.putString2(AppPrefs.ConfigKeys.instance.paypalAccountKey, paypal.text.toString())
                fragment.showLoading()
                // Without a currency the amount cannot be computed, so the data is reloaded and
                // the click ends.
                if (fragment.currency == null) {
                    ToastUtils.show("Failed,please retry")
                    fragment.loadData()
                    fragment.hideLoading()
                    // Each early return tracks the click itself, because the final tracking call
                    // is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Integer division gives whole units the balance allows. For example, 250 / 100 =
                // 2.
                val times = fragment.coins / fragment.currency!!.miniMount
                // Stops if the units would cost more coins than the balance holds. This happens
                // when coins per unit exceeds miniMount.
                if (fragment.currency!!.coins * times > fragment.coins) {
                    ToastUtils.show("Wrong Data")
                    fragment.hideLoading()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Bound to the fragment lifecycle so the result is not delivered after the
                // fragment is gone.
                ApiClient.api
                    .withdraw(Api.getBaseUrl() + Api.getWithdrawPath(), paypal.text.toString(), times.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe(WithdrawObserver(this, times))
            } else {
                ToastUtils.show("Please input your account")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
