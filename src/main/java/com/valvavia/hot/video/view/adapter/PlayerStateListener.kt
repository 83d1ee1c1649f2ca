/*
 * Player callback for one row of VideoListAdapter, bound to a fixed position and holder. Every
 * override except d calls its base version first. f and t pass true and false to the shared
 * GSYVideoManager's a. c reports the holder's play position for edgeList rows, and i stores the
 * given URL in the row's model.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX
import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.utils.PlayerAnalytics
import com.shuyu.gsyvideoplayer.GSYVideoManager

class PlayerStateListener(val owner: VideoListAdapter, val position: Int, val holder: VideoListAdapter.VideoViewHolder) : com.shuyu.gsyvideoplayer.c.b_2(){
    override fun f(url: kotlin.String?, vararg objects: Any?) {
        super.f(url, *objects)
        val gsyVideoPlayer =GSYVideoManager.instance()
        gsyVideoPlayer.a(true)
    }

    override fun t(url: kotlin.String?, vararg objects: Any?) {
        super.t(url, *objects)
        val gsyVideoPlayer = GSYVideoManager.instance()
        gsyVideoPlayer.a(false)
    }

    override fun c(url: kotlin.String?, vararg objects: Any?) {
        super.c(url, *objects)
        // The position is read from this row's own player, not from the shared manager.
        val playPosition: Int = holder.videoPlayer.playPosition
        if (owner.sourceType != 21) {
            val bean = owner.edgeList.get(position) as EdgesBeanXXX
            PlayerAnalytics.reportWaiting(bean.node.id, playPosition)
        }
    }

    /**
     * There is no super call here, so the base behaviour for d does not run.
     */
    override fun d(url: kotlin.String?, vararg objects: Any?) {
    }

    override fun s(url: kotlin.String?, vararg objects: Any?) {
        super.s(url, *objects)
    }

    override fun i(url: kotlin.String?, vararg objects: Any?) {
        super.i(url, *objects)
        // sourceType 21 keeps rows in itemList and any other value in edgeList, matching the c
        // override above.
        if (owner.sourceType == 21) {
            (owner.itemList.get(position) as ItemListBean).playUrl = url
        } else {
            (owner.edgeList.get(position) as EdgesBeanXXX).node.video_url = url
        }
    }
}
