/*
 * Submits the text typed into the introduction page's feedback popup. Non-empty text is reported,
 * acknowledged with a toast, cleared, and the popup is dismissed. Empty text only shows a toast.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.EditText
import com.valvavia.video.download.R
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class FeedbackSubmitClickListener(private val fragment: IntroductionFragment, private val feedbackText: EditText) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (feedbackText.text != null && feedbackText.text.length > 0) {
            LogUtils.reportFeedback(feedbackText.text.toString())
            ToastUtils.showToast("thanks for your feedback ~")
            feedbackText.setText("")
            // Assumes feedbackPopu is set whenever this listener can fire; a null here throws.
            fragment.feedbackPopu!!.dismiss()
        } else {
            ToastUtils.showToastRes(R.string.empty_feedback)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
