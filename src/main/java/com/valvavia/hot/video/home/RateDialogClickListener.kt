/*
 * Runs the rate popup's main button in two stages, held in the shared rateStage flag. In the
 * rating stage, the starCount set by the star listeners decides: above 3 opens the store page and
 * finishes, and 3 or lower turns the same popup into a feedback form. In the feedback stage,
 * non-blank text is reported through LogUtils, the popup closes and a thanks toast appears.
 */
package com.valvavia.hot.video.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 评分对话框点击监听器
 */
internal class RateDialogClickListener(
    private val activity: HomeActivity,
    private val rateStage: AtomicBoolean,
    private val starCount: AtomicInteger,
    private val rateButton: Button,
    private val laterButton: TextView,
    private val titleText: TextView,
    private val descText: TextView,
    private val starImage: ImageView,
    private val starLayout: LinearLayout,
    private val feedbackEditText: EditText
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // rateStage is false once the low-score branch below has turned the dialog into a feedback
        // form.
        if (!rateStage.get()) {
             // 反馈阶段
            val input = feedbackEditText.text.toString().trim { it <= ' ' }
             // Input that is blank, or only whitespace and control characters, only gets tracked
             // and leaves the form open.
             if (input.isNotEmpty()) {
                 // The untrimmed text is what gets reported; trimming only decides whether
                 // anything is sent.
                 val feedback = feedbackEditText.text.toString()
                LogUtils.reportFeedback(feedback)

                // rateDone must be set before dismiss, because RatePopupDismissListener reads it
                // during dismissal to choose the stored preference.
                activity.rateDone = true
                val popupWindow = activity.getRatePopup()
                popupWindow!!.dismiss()

                val app = App.getInstance()!!
                Toast.makeText(
                    app.applicationContext,
                    activity.getString(R.string.thanks), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // 评分阶段
            if (starCount.get() > 3) {
                // 高分跳转应用商店
                try {
                    // Reached for 4 or 5 stars; 3 or fewer go to the feedback branch. If launching
                    // the store fails, the error is printed and the popup still closes as rated.
                    val uri =
                        Uri.parse("market://details?id=" + App.getInstance()!!.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                activity.rateDone = true
                val popupWindow = activity.getRatePopup()
                popupWindow!!.dismiss()
            } else {
                // 低分进入反馈评价
                rateStage.set(false)

                // The same views are reused for the feedback form: the texts are swapped, the
                // stars are hidden and the text field is shown.
                rateButton.text = activity.getString(R.string.submit)
                laterButton.text = activity.getString(R.string.no)
                titleText.text = activity.getString(R.string.feedback)
                descText.text = activity.getString(R.string.please)
                starImage.visibility = View.INVISIBLE
                starLayout.visibility = View.INVISIBLE
                feedbackEditText.visibility = View.VISIBLE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
