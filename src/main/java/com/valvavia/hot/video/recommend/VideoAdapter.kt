/*
 * Fills the two-column video grid inside a recommendation section. Each bind logs a card-show
 * event, hides the close and action buttons, attaches a VideoClickListener to the thumbnail, and
 * loads the cover image with Glide. Taps travel from VideoClickListener through the public
 * listener to RecommendVideoListener.
 */
package com.valvavia.hot.video.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import org.json.JSONArray
import org.json.JSONObject

internal class VideoAdapter(
    private var data: ArrayList<ListDataBean.ItemListBean>,
    val listener: VideoAdapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Runs on every bind, so a card scrolled out of view and back in is reported as shown again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = holder.getAdapterPosition()
        val viewHolder = holder as VideoViewHolder
        val bean: ListDataBean.ItemListBean = data.get(index)
        val json = JSONObject()
        try {
            val array = JSONArray()
            if (bean.getTagList() != null && bean.getTagList().size > 0) {
                for (j in 0 until bean.getTagList().size) {
                    array.put(bean.getTagList().get(j).name)
                }
            }
            // The show event carries the same fields as the click event in RecommendVideoListener,
            // except for the click element and action keys.
            json.put("tag_name", array)
            json.put("source_channel", bean.getChannel())
            json.put("page_url", "trending")
            json.put("video_id", bean.getId())
            json.put(
                "author_name",
                bean.getAuthor()?.getUsername()
            )
            SensorsTracker.EventTracker.getInstance().trackCardShow(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both buttons are hidden on every bind, because the shared item layout also includes
        // them.
        viewHolder.actionButton.setVisibility(View.GONE)
        viewHolder.closeButton.setVisibility(View.GONE)
        // The click listener captures this bind's bean and position. A recycled thumbnail gets a
        // new listener each time it is bound.
        viewHolder.thumbImage.setOnClickListener(VideoClickListener(this, bean, position))
        // The same black drawable is used while loading and on failure.
        val options: RequestOptions = RequestOptions().error(R.drawable.black_video)
            .placeholder(R.drawable.black_video)
        // Glide is tied to the application context, so the request follows the application
        // lifecycle rather than a fragment's. The cover fades in over 300ms.
        Glide.with(App.getInstance())
            .applyDefaultRequestOptions(options)
            .load(bean.getCover())
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .into(viewHolder.coverImage)
    }

    /**
     * There is only one view type. Every card uses list_item_progress_manager.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress_manager, parent, false)
        return VideoViewHolder(view)
    }

    interface VideoAdapterListener {
        fun onVideoClick(bean: ListDataBean.ItemListBean, index: Int)
    }

    /**
     * The holder looks up all seven views, but binding only uses cover, close, action and
     * thumbImage.
     */
    internal class VideoViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val coverImage: ImageView
        private val titleView: TextView
        private val sizeView: TextView
        val closeButton: ImageView
        private val currentView: TextView
        val actionButton: ImageView
        val thumbImage: ImageView

        init {
            coverImage = rootView.findViewById<View>(R.id.cover) as ImageView
            titleView = rootView.findViewById<View>(R.id.title) as TextView
            sizeView = rootView.findViewById<View>(R.id.video_size) as TextView
            closeButton = rootView.findViewById<View>(R.id.close) as ImageView
            currentView = rootView.findViewById<View>(R.id.current) as TextView
            actionButton = rootView.findViewById<View>(R.id.action) as ImageView
            thumbImage = rootView.findViewById<View>(R.id.thumbImage) as ImageView
        }
    }
}
