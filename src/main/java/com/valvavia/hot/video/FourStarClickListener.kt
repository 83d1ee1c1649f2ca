/*
 * Handler for the fourth star: it fills stars one to four yellow, resets the fifth to plain,
 * enables the rate button and stores 4 in selectedRating.
 */
package com.valvavia.hot.video

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.valvavia.video.download.R
import java.util.concurrent.atomic.AtomicInteger

internal class FourStarClickListener(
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
        star3.setImageResource(R.drawable.yellow_star)
        star4.setImageResource(R.drawable.yellow_star)
        // Resetting the fifth star is needed after a five-star pick.
        star5.setImageResource(R.drawable.star)
        rateButton.isEnabled = true
        selectedRating.set(4)
    }
}
