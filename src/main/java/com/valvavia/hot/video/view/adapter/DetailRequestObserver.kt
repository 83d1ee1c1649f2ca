/*
 * Handles the detail response for a tapped item. For a video, it stores the returned URL in the
 * adapter row at the click's position. It then downloads an ItemListBean built from that URL plus
 * the click's id, description and cover, and reports progress through DownloadSuccessCallback.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX
import com.valvavia.hot.video.model.ListDataBean.ItemListBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DetailRequestObserver(val owner: DownloadClickListener) : Observer<DetailRequest> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(detailRequest: DetailRequest) {
        try {
            if (detailRequest.graphql.shortcode_media != null) {
                // The cast throws if shortcode_media is another type, and the outer catch then
                // ends the handler without feedback.
                val model: VideoDetailModel = detailRequest.graphql.shortcode_media as VideoDetailModel
                if (model.isIs_video) {
                    // Rows with sourceType 21 live in itemList and all others in edgeList, so the
                    // URL is stored in the matching model.
                    if (owner.adapter.sourceType == 21) {
                        (owner.adapter.itemList.get(owner.position) as ItemListBean).playUrl = model.video_url
                    } else {
                        (owner.adapter.edgeList.get(owner.position) as EdgesBeanXXX).node.video_url = model.video_url
                    }
                    val bean = ItemListBean()
                    bean.playUrl = model.video_url
                    // toInt throws if the id cannot be converted. The catch swallows that too, and
                    // no download starts.
                    bean.id = owner.id.toInt()
                    bean.description = owner.description
                    bean.cover = owner.cover
                    ToastUtils.show("Start Downloading...")
                    DownloadUtil.DownloadManager.getInstance().download(DownloadBean(bean), DownloadSuccessCallback(this,bean))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Request failures and completion produce no feedback.
     */
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
