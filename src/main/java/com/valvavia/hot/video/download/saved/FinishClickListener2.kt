/*
 * Click listener that asks the fragment's presenter to finish, closing the view.
 */
package com.valvavia.hot.video.download.saved

import android.view.View

class FinishClickListener2(private val mf: DownloadManagerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        mf.presenter.finish()
    }

}
