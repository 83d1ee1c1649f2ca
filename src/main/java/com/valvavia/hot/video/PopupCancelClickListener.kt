/*
 * Closes the activity's rate popup; throws if ratePopup is null when clicked.
 */
package com.valvavia.hot.video

import android.view.View

internal class PopupCancelClickListener(private val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.ratePopup!!.dismiss()
    }
}
