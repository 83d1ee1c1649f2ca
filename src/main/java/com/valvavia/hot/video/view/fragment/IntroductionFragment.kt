/*
 * Shows a rules page that records a "bet_rule" page view, keeps the product id from ARG_DATA and
 * wires its three buttons to separate click listeners. initFeedBackPopu builds a feedback popup on
 * its first call and reuses it afterwards, dimming the activity window before every show.
 * resetWindow restores full opacity.
 */
package com.valvavia.hot.video.view.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import com.valvavia.hot.video.R
import com.valvavia.hot.video.utils.log.SensorsTracker

class IntroductionFragment : BaseJavisFragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Copied from ARG_DATA; stays null when that argument is absent.
     */
    var firstProductId: String? = null
    var feedbackPopu: PopupWindow? = null
    private var coins = 0

    companion object {
        val ARG_DATA = "prarms_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_introduction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsTracker.instance.trackPageShow("bet_rule")
        initData()
        view.findViewById<Button>(R.id.history).setOnClickListener(WinCashClickListener(this))
        view.findViewById<Button>(R.id.withdraw_btn).setOnClickListener(EarnMoreClickListener(this))
        view.findViewById<Button>(R.id.contact).setOnClickListener(ContactUsClickListener(this))
    }

    private fun initData() {
        arguments?.getString(ARG_DATA)?.let {
            firstProductId = it
        }
    }

    /**
     * Needs the fragment's view, because the popup is shown from withdraw_btn's window.
     */
    fun initFeedBackPopu() {
        if (feedbackPopu == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.popu_feedback, null)
            // The -2 sizes are WRAP_CONTENT, and true makes the popup focusable so its EditText
            // can take input.
            feedbackPopu = PopupWindow(view, -2, -2, true)
            val editText = view.findViewById<EditText>(R.id.buy_number_et)
            // The submit button gets the EditText, so FeedbackSubmitClickListener reads the typed
            // text when it is tapped.
            view.findViewById<View>(R.id.ok).setOnClickListener(FeedbackSubmitClickListener(this,editText))
            feedbackPopu!!.isOutsideTouchable = false
            feedbackPopu!!.setOnDismissListener(IntroductionDismissListener(this))
            feedbackPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Dimming happens on every show, including when the popup is reused.
        darkWindow()
        feedbackPopu!!.showAtLocation(view!!.findViewById<Button>(R.id.withdraw_btn), Gravity.CENTER, 0, 0)
    }


    /**
     * Puts the window alpha back to 1 after darkWindow lowered it; nothing in this class calls it.
     */
    fun resetWindow() {
        val lp = activity?.window?.getAttributes()
        lp?.alpha = 1f
        activity?.window?.setAttributes(lp)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }


    /**
     * Lowers the whole activity window to 30% opacity while the popup shows; it does nothing when
     * the fragment has no activity.
     */
    private fun darkWindow() {
        val lp = activity?.window?.getAttributes()
        lp?.alpha = 0.3f
        activity?.window?.setAttributes(lp)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
