/*
 * Handles the how-to-earn button on ProductListFragment. It dismisses fresherPopu if present,
 * sends a tracking event through SensorsTracker, then navigates to the introduction screen and
 * reports the click to Sensors analytics.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valvavia.video.download.R
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class ProductListEarnClickListener(private val fragment: ProductListFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.fresherPopu?.dismiss()

        // The event is a JSON object of name, action type, element type, task and page fields. Any
        // failure while building or sending it is printed and does not stop the navigation below.
        val param = JSONObject()
        try {
            param.put(LogKeys.EventKeys.getKeyEventName(), "how_to_earn")
            param.put(LogKeys.EventKeys.getKeyActionType(), "REDIRECT")
            param.put(LogKeys.EventKeys.getKeyElementType(), "BUTTON")
            param.put("task_name", "how_to_earn")
            param.put("page_url", "bet_home")
            SensorsTracker.getInstance().track(param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The redirect: the shop's rules page, whose "win cash" opens the first product.
        val args = Bundle()
        // The first product's id is passed only when the list holds data; with an empty list, the
        // screen opens without that argument.
        if (fragment.data.size > 0) {
            args.putString(IntroductionFragment.ARG_DATA, fragment.data[0].productId.toString())
        }
        fragment.findNavController().navigate(R.id.introductionFragment, args)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
