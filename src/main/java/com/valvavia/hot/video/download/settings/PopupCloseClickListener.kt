/*
 * Close-button handler that dismisses the fragment's popup window if one is set and otherwise does
 * nothing.
 */
package com.valvavia.hot.video.download.settings

import android.view.View

internal class PopupCloseClickListener(private val fragment: DownloadSettingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.popu != null) {
            fragment.popu!!.dismiss()
        }
    }
}
