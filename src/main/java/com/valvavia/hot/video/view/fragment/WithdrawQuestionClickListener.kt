/*
 * From the question popup, opens the withdraw popup when the wallet's coins reach the currency's
 * coin threshold, and the no-money popup otherwise. It then closes the question popup and reports
 * the click to SensorsData.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class WithdrawQuestionClickListener(private val fragment: WalletFragment) :
    View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null currency counts as a threshold of 0, so a balance of 0 or more goes to the
        // withdraw popup.
        if (fragment.coins >= (fragment.currency?.coins ?: 0)) {
            fragment.initWithDrawPopu()
        } else {
            fragment.initNoMoney()
        }
        fragment.questionPopu!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
