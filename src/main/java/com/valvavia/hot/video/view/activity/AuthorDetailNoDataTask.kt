/*
 * Switches the author screen to its empty state by hiding the swipe-refresh container and showing
 * the view with id nodata.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.video.download.R

internal class AuthorDetailNoDataTask(private val activity: AuthorDetailActivity) : Runnable {
    override fun run() {
        activity.swipeRefresh!!.visibility = View.GONE
        activity.findViewById<View>(R.id.nodata).visibility = View.VISIBLE
    }
}
