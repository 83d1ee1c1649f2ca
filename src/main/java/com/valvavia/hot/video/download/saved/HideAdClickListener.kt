/*
 * Click listener that hides the Google ad container and the close button together.
 */
package com.valvavia.hot.video.download.saved

import android.view.View
import android.widget.FrameLayout
import com.valvavia.hot.video.R

class HideAdClickListener(private val mf: DownloadManagerFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The !! throws if the fragment's view has no such container.
        mf.requireView().findViewById<FrameLayout>(R.id.google_ad_container)!!.visibility = View.GONE
        mf.close?.visibility = View.GONE
    }

}
