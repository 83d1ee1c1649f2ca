/*
 * Handler for the second star: it fills stars one and two yellow, resets three to five to plain,
 * enables the rate button and stores 2 in selectedRating.
 */
package com.valvavia.hot.video

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.valvavia.video.download.R
import java.util.concurrent.atomic.AtomicInteger

internal class TwoStarClickListener(
    private val star1: ImageView,
    private val star2: ImageView,
    private val star3: ImageView,
    private val star4: ImageView,
    private val star5: ImageView,
    private val rateButton: Button,
    private val selectedRating: AtomicInteger
) : View.OnClickListener {
    override fun onClick(v: View) {
        star1.setImageResource(R.drawable.yellow_star)
        star2.setImageResource(R.drawable.yellow_star)
        star3.setImageResource(R.drawable.star)
        star4.setImageResource(R.drawable.star)
        star5.setImageResource(R.drawable.star)
        rateButton.isEnabled = true
        // 2 is below the threshold of 3, so FeedbackClickListener takes its feedback-form path.
        selectedRating.set(2)
    }
}
