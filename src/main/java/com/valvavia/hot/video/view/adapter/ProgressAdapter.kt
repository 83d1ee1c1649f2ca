/*
 * Lists downloads in a RecyclerView and passes every row action to a ProgressItemListener supplied
 * by the host. Each bind logs a card-show event and loads the cover with Glide. It then decides
 * which of the action, thumb and progress views are visible by comparing the item's type with
 * fixed values and with limits and codes read from AppPrefs. The separate click listener classes
 * receive this adapter and reach the host through getListener. The list changes through setItems,
 * through updateDownloadState (which rewrites an item's type) or through prependItem.
 */
package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import org.json.JSONArray
import org.json.JSONObject
import java.text.DecimalFormat

class ProgressAdapter(private var items: ArrayList<DownloadBean>, val listener: ProgressItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val decimalFormat = DecimalFormat("#.00")

    /**
     * Callbacks the host implements; the adapter only forwards the bound DownloadBean, plus a
     * callback for onItemAction.
     */
    interface ProgressItemListener {
        fun onItemSelected(item: DownloadBean)
        fun onItemDelete(item: DownloadBean)
        fun onItemAction(item: DownloadBean, ac: DownloadUtil.DownloadCallback)
        fun onItemShare(item: DownloadBean)
        fun onItemRetry(item: DownloadBean)
    }

    companion object {
        // Gives the separate click listener classes access to the private listener.
        @JvmStatic
        fun getListener(adapter: ProgressAdapter): ProgressItemListener {
            return adapter.listener
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row data is taken from adapterPosition rather than from the position parameter.
        val holderPosition = holder.adapterPosition
        val viewHolder = holder as DownloadViewHolder

        val video = items[holderPosition]
        viewHolder.title.text = video.description

        val eventObj = JSONObject()
        try {
            // The stored json is parsed as a feed item only to add tags, author and channel to the
            // event, and without it the event still carries page, card type and video id.
            if (video.json != null && video.json.isNotEmpty()) {
                val bean = AdConfigManager.getInstance().gson!!.fromJson(video.json, ListDataBean.ItemListBean::class.java)
                if (bean != null) {
                    val tagNameArray: JSONArray = JSONArray()
                    if (bean.tagList != null && bean.tagList.size > 0) {
                        for (i in 0 until bean.tagList.size) {
                            if (bean.tagList[i] != null) {
                                tagNameArray.put(bean.tagList[i].name)
                            }
                        }
                    }
                    eventObj.put("tag_name", tagNameArray)
                    eventObj.put("author_name", bean.author?.username)
                    eventObj.put("source_channel", bean.channel)
                }
            }

            eventObj.put("page_url", "download_saved")
            eventObj.put("card_type", "video_card")
            eventObj.put("video_id", video.id)
            SensorsTracker.getInstance().trackCardShow(eventObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Type 6 hides the thumb and action views and makes the cover call onItemSelected, while
        // every other type clears the cover listener so a recycled row drops it.
        if (video.type == 6) {
            viewHolder.thumbImage.visibility = View.GONE
            viewHolder.action.visibility = View.GONE
            viewHolder.cover.setOnClickListener(ProgressItemClickListener(this, video))
        } else {
            viewHolder.cover.setOnClickListener(null)
            if (video.type == 3) {
                viewHolder.thumbImage.visibility = View.VISIBLE
            } else {
                viewHolder.thumbImage.visibility = View.GONE
            }
        }
        viewHolder.thumbImage.setOnClickListener(ActionClickListener(this, video))


        Glide.with(App.getInstance())
                .applyDefaultRequestOptions(RequestOptions()
                        .error(R.drawable.black_video)
                        .placeholder(R.drawable.black_video)
                )
                .load(video.cover)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(viewHolder.cover)


        // Checks run in this order: a type equal to getLimit or 0 shows the download button tagged
        // "download", getRetryLimit shows only the thumb, and firstCode shows the progress view
        // and hands an AdDownloadCallback to the host. A type matching none of these leaves the
        // action and progress views as earlier steps set them.
        if (video.type == AppPrefs.instance.getLimit() || video.type == 0) {
            viewHolder.action.visibility = View.VISIBLE
            viewHolder.current.visibility = View.GONE
            viewHolder.action.setImageResource(R.drawable.download__)
            viewHolder.action.setTag(R.id.action, "download")
        } else if (video.type == AppPrefs.instance.getRetryLimit()) {
            viewHolder.action.visibility = View.GONE
            viewHolder.current.visibility = View.GONE
            viewHolder.thumbImage.visibility = View.VISIBLE
        } else {
            if (video.type == AppPrefs.instance.firstCode) {
                viewHolder.action.visibility = View.GONE
                viewHolder.current.visibility = View.VISIBLE

                viewHolder.action.visibility = View.GONE

                listener?.onItemAction(video, AdDownloadCallback(viewHolder, video))
            }
        }
        // These three listeners are set on every bind whatever the type, and each is built with
        // the current item.
        viewHolder.action.setOnClickListener(DownloadButtonClickListener(this,viewHolder,video))

        viewHolder.current.setOnClickListener(DownloadCancelClickListener(this,viewHolder,video))

        viewHolder.close.setOnClickListener(ItemMoreClickListener(this,video))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_progress_manager, parent, false)
        return DownloadViewHolder(view)
    }

    fun setItems(items: ArrayList<DownloadBean>) {
        // Only the list reference is replaced and no notify call is made, so the caller has to
        // refresh the view.
        this.items = items
    }

    /**
     * Each item with a matching id gets its type set to getRetryLimit, which the bind turns into
     * the thumb-only state, and then its row is redrawn.
     */
    fun updateDownloadState(id: Long) {
        items.forEach {
            if (id == it.id) {
                it.type = AppPrefs.instance.getRetryLimit()
                notifyItemChanged(items.indexOf(it))
            }
        }
    }

    /**
     * Inserting at index 0 shifts every existing row down by one; a listed item is redrawn in
     * place instead, as each download is posted again when its state changes.
     */
    fun prependItem(item: DownloadBean) {
        // Matching is by id only, and the new object takes the place of the first match.
        val listed = items.indexOfFirst { it.id == item.id }
        if (listed >= 0) {
            items[listed] = item
            notifyItemChanged(listed)
            return
        }
        this.items.add(0, item)
        notifyItemInserted(0)
    }
}
