/*
 * Click handler for the feedback send button: non-empty text is reported through LogUtils,
 * confirmed by a toast, cleared from the input, and the activity's feedbackPopup is dismissed;
 * empty or null input only shows the empty-feedback toast and leaves the popup open.
 */
package com.valvavia.hot.video.home

import android.view.View
import android.widget.EditText
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R

internal class FeedbackClickListener( val activity: HomeActivity, feedbackInput: EditText) : View.OnClickListener {

    private var feedbackInput: EditText? = null

    init {
        this.feedbackInput = feedbackInput
    }

    override fun onClick(view: View?) {
        if (feedbackInput?.text != null && feedbackInput!!.text.length > 0) {
            LogUtils.reportFeedback(feedbackInput?.text.toString())
            ToastUtils.showToast("thanks for your feedback ~")
            feedbackInput?.setText("") //点击反馈后清空输入框
            activity.feedbackPopup!!.dismiss()
        } else {
            ToastUtils.showToastRes(R.string.empty_feedback)
        }
    }
}
