/*
 * Hides the fragment's native ad container and its close button when the close button is tapped.
 */
package com.valvavia.hot.video.download.saved

import android.view.View

internal class AdCloseClickListener(private val fragment: DownloadManagerFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.nativeAdLayout!!.visibility = View.GONE
        fragment.close?.visibility = View.GONE
    }
}
