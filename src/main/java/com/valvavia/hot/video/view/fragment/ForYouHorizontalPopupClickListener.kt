/*
 * On click, stops the fragment's Lottie animation before dismissing the horizontal popup, then
 * records the click; both fields must be non-null, or the !! throws.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ForYouHorizontalPopupClickListener(private val fragment: ForYouFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.lottieAnimationView!!.cancelAnimation()
        fragment.horizontalPopu!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
