/*
 * Close-button handler that hides the fragment's nativeAdLayout and, when present, the close view;
 * nativeAdLayout must be non-null here.
 */
package com.valvavia.hot.video.download.settings

import android.view.View

internal class HideNativeAdClickListener(private val fragment: DownloadSettingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.nativeAdLayout!!.visibility = View.GONE
        if (fragment.close != null) {
            fragment.close!!.visibility = View.GONE
        }
    }
}
