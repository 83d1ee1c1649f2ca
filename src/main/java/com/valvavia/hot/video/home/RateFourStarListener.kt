/*
 * The fourth star button of the rate popup fills stars one to four, enables the rate button, and
 * stores 4 in the shared starCount.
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
 * 四星评分监听器
 */
internal class RateFourStarListener(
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
        star3.setImageResource(R.drawable.yellow_star)
        star4.setImageResource(R.drawable.yellow_star)
        // The fifth star is reset to the empty image, so an earlier five-star pick is visually
        // cleared.
        star5.setImageResource(R.drawable.star)
        
        rateButton.isEnabled = true
        // 4 is above 3, so the rate button will open the store page rather than the feedback form.
        starCount.set(4)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
