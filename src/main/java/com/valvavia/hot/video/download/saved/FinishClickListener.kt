/*
 * Passes a tap on the tip views to the fragment's presenter.finish().
 */
package com.valvavia.hot.video.download.saved

import android.view.View

internal class FinishClickListener(private val fragment: DownloadManagerFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.presenter.finish()
    }
}
