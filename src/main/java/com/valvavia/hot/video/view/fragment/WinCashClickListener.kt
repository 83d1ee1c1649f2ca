/*
 * Handles the win-cash button on the introduction page. It logs a redirect click to the Sensors
 * tracker, then opens product detail for firstProductId, or navigates up when that id is missing.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valvavia.video.download.R
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class WinCashClickListener(private val fragment: IntroductionFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        //埋点
        val data = JSONObject()
        // A tracking failure is printed and does not stop the navigation below.
        try {
            data.put(LogKeys.EventKeys.clickNameKey, "win_cash_now")
            data.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            data.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            data.put("page_url", "bet_rule")
            SensorsTracker.EventTracker.getInstance().trackClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without firstProductId this navigates up instead of opening product detail.
        if (fragment.firstProductId != null) {
            var args = Bundle()
            args.putString(ProductDetailFragment.getProductIdArg(), fragment.firstProductId)
            // The period argument from this button is always "0"; only the product id varies.
            args.putString(ProductDetailFragment.getPeriodIdArg(), "0")
            // findNavController requires the fragment to be hosted by a NavHostFragment and throws
            // otherwise.
            fragment.findNavController().navigate(R.id.productDetailFragment, args)
        } else {
            fragment.findNavController().navigateUp()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
