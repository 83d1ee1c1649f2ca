/*
 * Fills the fragment's adapter with tasks, hides the empty-state tips and shows the recycler view.
 */
package com.valvavia.hot.video.download.saved

import android.view.View
import android.widget.LinearLayout
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.DownloadBean

class ShowTasksRunnable(private val fragment: DownloadManagerFragment,
                        private val tasks: List<DownloadBean>) : Runnable {

    override fun run() {
        // The adapter gets a copy, so later changes to the passed list don't reach it.
        fragment.adapter.setItems(ArrayList(tasks))
        fragment.requireView().findViewById<LinearLayout>(R.id.download_tips)?.visibility = View.GONE
        fragment.recyclerView?.visibility = View.VISIBLE
        fragment.recyclerView?.adapter = fragment.adapter
    }
}
