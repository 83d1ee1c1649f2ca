/*
 * Builds a fresh adapter, appends the result's edges, attaches a two-column grid and marks the
 * author screen loaded.
 */
package com.valvavia.hot.video.view.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.valvavia.hot.video.model.InsQueryHashModel

internal class AuthorDetailSetupTask(private val activity: AuthorDetailActivity, private val edgeBean: InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean) : Runnable {
    override fun run() {
        try {
            activity.adapter = activity.WorkAdapter()
            activity.mediaEdges.addAll(edgeBean.edges)
            activity.recyclerView?.adapter = activity.adapter
            activity.gridLayoutManager = GridLayoutManager(activity, 2)
            activity.recyclerView?.layoutManager = activity.gridLayoutManager
            // This is set last, so isLoaded stays false if any earlier step throws; the empty
            // catch below swallows that error.
            activity.isLoaded = true
        } catch (e: Exception) {
        }
    }
}
