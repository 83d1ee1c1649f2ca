/*
 * The fifth star button of the rate popup fills all five star images, enables the rate button, and
 * stores 5 in the shared starCount that RateDialogClickListener reads.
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
 * 五星评分监听器
 */
internal class RateFiveStarListener(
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
        star5.setImageResource(R.drawable.yellow_star)
        
        // The rate button is enabled only after some star is picked. Because 5 is above 3,
        // pressing it will open the store page.
        rateButton.isEnabled = true
        starCount.set(5)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
