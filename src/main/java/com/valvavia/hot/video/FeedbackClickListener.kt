/*
 * Click handler for the rate popup's main button, driven by the isFeedbackMode flag and the
 * ratingCount counter it is given. While the flag is true, a rating above 3 opens the store
 * listing and closes the popup. A rating of 3 or less turns the popup into a feedback form and
 * clears the flag. Once the flag is false, a non-blank entry is reported, the popup is dismissed
 * and a thanks toast is shown.
 */
package com.valvavia.hot.video

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.video.download.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class FeedbackClickListener(
    private val activity: MainActivity,
    private val isFeedbackMode: AtomicBoolean,
    private val ratingCount: AtomicInteger,
    private val rateButton: Button,
    private val laterText: TextView,
    private val titleText: TextView,
    private val descText: TextView,
    private val starImage: ImageView,
    private val starLayout: LinearLayout,
    private val feedbackEdit: EditText
) : View.OnClickListener {
    override fun onClick(v: View) {
        // False means the feedback form is showing; input that is empty or only whitespace does
        // nothing and leaves the popup open.
        if (!isFeedbackMode.get()) {
            if (feedbackEdit.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                LogUtils.reportFeedback(feedbackEdit.text.toString())
                activity.ratePopup!!.dismiss()
                activity.tipShown = true
                Toast.makeText(
                    App.instance.applicationContext,
                    activity.getString(R.string.thanks),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (ratingCount.get() > 3) {
            // Example: with ratingCount 4 this opens the market URI for this package; if starting
            // it fails, the exception is only printed and the popup still closes with tipShown
            // set.
            try {
                val marketIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + App.instance.packageName)
                )
                marketIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(marketIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            activity.tipShown = true
            activity.ratePopup!!.dismiss()
        } else {
            //反馈模式
            isFeedbackMode.set(false)
            // The same button now acts as submit; the next click goes to the first branch because
            // the flag is false.
            rateButton.text = activity.getString(R.string.submit)
            laterText.text = activity.getString(R.string.no)
            titleText.text = activity.getString(R.string.feedback)
            descText.text = activity.getString(R.string.please)
            starImage.visibility = View.INVISIBLE
            starLayout.visibility = View.INVISIBLE
            feedbackEdit.visibility = View.VISIBLE
        }
    }
}
