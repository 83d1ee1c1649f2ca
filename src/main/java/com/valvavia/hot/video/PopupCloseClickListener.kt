/*
 * Closes the popup returned by getTipPopup; throws if that is null.
 */
package com.valvavia.hot.video

import android.view.View

internal class PopupCloseClickListener(private val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.getTipPopup()!!.dismiss()
    }
}
