/*
 * Submits the text typed into WalletFragment's feedback EditText. Non-empty text is reported
 * through LogUtils, acknowledged with a toast and cleared, and the fragment's feedbackPopu is
 * dismissed. Null or empty text only shows the empty_feedback message and leaves the popup open.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.EditText

import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * WalletFragment Feedback提交点击监听器
 * 处理Wallet反馈弹窗的提交按钮点击
 */
internal class FeedbackSubmitClickListener2(
    private val walletFragment: WalletFragment,
    private val feedbackEditText: EditText
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (feedbackEditText.text != null) {
            // Only zero length counts as empty. Text made only of spaces has a length above 0 and
            // is submitted.
            if (feedbackEditText.text.length > 0) {
                LogUtils.reportFeedback(feedbackEditText.text.toString())
                ToastUtils.showMessage("thanks for your feedback ~")
                feedbackEditText.setText("")
                walletFragment.feedbackPopu!!.dismiss()
                // The reward request is sent only after a successful submit, and only while the
                // "f22d" switch is on.
                if (FeatureSwitch.isEnabled("f22d")) {
                    walletFragment.requestWatchReward("f22d")
                }
            } else {
                ToastUtils.showMessage(R.string.empty_feedback)
            }
        } else {
            ToastUtils.showMessage(R.string.empty_feedback)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
