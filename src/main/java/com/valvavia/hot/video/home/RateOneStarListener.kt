/*
 * The first star button of the rate popup fills only the first star, enables the rate button, and
 * stores 1 in the shared starCount.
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
 * 一星评分监听器
 */
internal class RateOneStarListener(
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
        // Stars two to five are reset to the empty image, so any higher earlier pick is cleared.
        star2.setImageResource(R.drawable.star)
        star3.setImageResource(R.drawable.star)
        star4.setImageResource(R.drawable.star)
        star5.setImageResource(R.drawable.star)
        
        rateButton.isEnabled = true
        // 1 is not above 3, so the rate button will switch the dialog to the feedback form.
        starCount.set(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
