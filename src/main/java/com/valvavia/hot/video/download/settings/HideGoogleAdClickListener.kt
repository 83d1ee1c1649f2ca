/*
 * Close-button handler that hides the fragment's Google ad container and, if it is present, the
 * close view itself.
 */
package com.valvavia.hot.video.download.settings

import android.view.View
import android.widget.FrameLayout
import com.valvavia.hot.video.R

internal class HideGoogleAdClickListener(private val fragment: DownloadSettingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Requires the fragment's view to exist; without it this throws.
        val layout = fragment.view!!.findViewById<FrameLayout>(R.id.google_ad_container)
        layout!!.visibility = View.GONE
        if (fragment.close != null) {
            fragment.close!!.visibility = View.GONE
        }
    }
}
