/*
 * The second star button of the rate popup fills stars one and two, enables the rate button, and
 * stores 2 in the shared starCount.
 */
package com.valvavia.hot.video.home

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicInteger

/**
 * 二星评分监听器
 */
internal class RateTwoStarListener(
    private val star1: ImageView,
    private val star2: ImageView,
    private val star3: ImageView,
    private val star4: ImageView,
    private val star5: ImageView,
    private val rateButton: Button,
    private val starCount: AtomicInteger
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        star1.setImageResource(R.drawable.yellow_star)
        star2.setImageResource(R.drawable.yellow_star)
        // Stars three to five are reset to the empty image, so a higher earlier pick is cleared.
        star3.setImageResource(R.drawable.star)
        star4.setImageResource(R.drawable.star)
        star5.setImageResource(R.drawable.star)
        
        rateButton.isEnabled = true
        // 2 is not above 3, so the rate button will switch the dialog to feedback.
        starCount.set(2)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
