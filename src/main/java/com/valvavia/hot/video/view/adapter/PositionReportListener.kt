/*
 * Forwards playback progress for one edgeList row to PlayerAnalytics. It passes the row's node id,
 * the progress value and the total time, and the row is fixed when the listener is constructed.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX
import com.valvavia.hot.video.utils.PlayerAnalytics

class PositionReportListener(val owner: VideoListAdapter, val position: Int) : com.shuyu.gsyvideoplayer.c.d_2{
    override fun a(progress: Int, secondProgress: Int, currentTime: Int, totalTime: Int) {
        val bean  = owner.edgeList.get(position) as EdgesBeanXXX
        PlayerAnalytics.setVideoId(bean.node.id, progress, totalTime)
    }
}
