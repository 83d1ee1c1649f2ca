/*
 * Shows the recommendation screen as a vertical list of sections, one per RecommendModel, where
 * the model's type picks the section: 1 for tags, 2 for videos, 3 for accounts. Each section gets
 * its own nested RecyclerView, adapter and layout manager when it is bound. Sections are appended
 * one at a time through addTags, addVideos and addAccounts, or the whole list is swapped through
 * setData. Clicks in the nested lists go through RecommendTagListener, RecommendVideoListener and
 * RecommendMoreListener. These read the public listener property and forward to the
 * RecommendAdapterListener passed in at construction.
 */
package com.valvavia.hot.video.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.view.fragment.ProductListFragment
import com.valvavia.video.download.R
import me.jessyan.autosize.utils.AutoSizeUtils

internal class RecommendAdapter(
    private val context: Context,
    private var data: ArrayList<RecommendModel>,
    private val _listener: RecommendAdapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The view type is the model's type. RecyclerView only reuses a holder for rows of the same
     * view type, so a holder given a grid decoration and a visible "more" view in a type 2 row
     * never ends up in a tag or account row.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].getType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row is looked up by the holder's adapter position, not by the position argument.
        val index = holder.getAdapterPosition()
        val viewHolder = holder as RecommendViewHolder
        val type = data[index].getType()
        when (type) {
            1 -> {
                viewHolder.titleView.setText("Hot Tags")
                // A new TagAdapter is built on every bind, working on a fresh ArrayList copied
                // from the model's tag list.
                viewHolder.listView.setAdapter(
                    TagAdapter(
                        ArrayList(data[index].getTagList()), RecommendTagListener(
                            this
                        )
                    )
                )
                // A horizontal grid with span 2 stacks the tags two rows high and scrolls them
                // sideways.
                viewHolder.listView.setLayoutManager(
                    GridLayoutManager(
                        context, 2, RecyclerView.HORIZONTAL, false
                    )
                )
            }

            2 -> {
                viewHolder.titleView.setText("Hot Videos")
                viewHolder.listView.setLayoutManager(
                    GridLayoutManager(
                        context, 2, RecyclerView.VERTICAL, false
                    )
                )
                // Spacing of 15dp, converted to pixels for the grid decoration.
                val space = AutoSizeUtils.dp2px(App.getInstance(), 15f)
                // A recycled type 2 holder already has the decoration. Adding it again on each
                // rebind would stack the spacing.
                if (viewHolder.listView.itemDecorationCount == 0) {
                    viewHolder.listView.addItemDecoration(ProductListFragment.GridSpacingItemDecoration(space, 2))
                }
                viewHolder.listView.setAdapter(
                    VideoAdapter(
                        ArrayList(data[index].getVideoList()),
                        RecommendVideoListener(this)
                    )
                )
                viewHolder.moreView.setVisibility(View.VISIBLE)
                viewHolder.moreView.setOnClickListener(RecommendMoreListener(this))
            }

            3 -> {
                viewHolder.titleView.setText("Hot Authors")
                // Unlike the tag and video branches, the account adapter gets the model's own list
                // rather than a copy.
                viewHolder.listView.setAdapter(
                    ChannelAccountAdapter(
                        context,
                        data[index].getAccountList()
                    )
                )
                viewHolder.listView.setLayoutManager(LinearLayoutManager(context))
            }

            else -> viewHolder.titleView.setText("Hot Videos")
        }
    }

    /**
     * Every branch inflates the same item_recommend layout into a RecommendViewHolder. The view
     * type only keeps the recycling pools apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_recommend, parent, false
                )
                RecommendViewHolder(view)
            }

            2 -> {
                val view1 = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_recommend, parent, false
                )
                RecommendViewHolder(view1)
            }

            3 -> {
                val view2 = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_recommend, parent, false
                )
                RecommendViewHolder(view2)
            }

            else -> {
                val view4 = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_recommend, parent, false
                )
                RecommendViewHolder(view4)
            }
        }
    }

    fun getData(): java.util.ArrayList<RecommendModel> {
        return data
    }

    /**
     * Replaces the list reference and redraws everything, because no item-level change information
     * is available.
     */
    fun setData(data: java.util.ArrayList<RecommendModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Exposes the constructor listener to the click helper classes, which only hold a reference to
     * this adapter.
     */
    val listener: RecommendAdapterListener
        get() = _listener

    /**
     * Wraps the followed accounts in a type 3 row and appends it. With two rows present, the new
     * row lands at index 2, which is size - 1 after the add.
     */
    fun addAccounts(data: FollowedBean) {
        val videoList = RecommendModel()
        videoList.setType(3)
        videoList.setAccountList(data.itemList)
        this.data.add(videoList)
        notifyItemInserted(this.data.size - 1)
    }

    /**
     * Appends a type 1 tag row in the same way as addAccounts.
     */
    fun addTags(tags: TagListBean) {
        val videoList = RecommendModel()
        videoList.setType(1)
        videoList.setTagList(tags.itemList)
        this.data.add(videoList)
        notifyItemInserted(this.data.size - 1)
    }

    /**
     * Appends a type 2 video row in the same way as addAccounts.
     */
    fun addVideos(data: ListDataBean) {
        val videoList = RecommendModel()
        videoList.setType(2)
        videoList.setVideoList(data.itemList)
        this.data.add(videoList)
        notifyItemInserted(this.data.size - 1)
    }

    /**
     * Implemented by RecommendFragmentListener, which hands each event on to the fragment's
     * presenter.
     */
    interface RecommendAdapterListener {
        fun onTagClick(bean: TagListBean.TagBean)

        fun onVideoClick(bean: ListDataBean.ItemListBean, index: Int)

        fun onMoreClick()
    }

    /**
     * Caches the title, "more" and nested list views of item_recommend, so they are looked up once
     * per holder.
     */
    class RecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val moreView: TextView
        val listView: RecyclerView

        init {
            titleView = view.findViewById(R.id.title)
            moreView = view.findViewById(R.id.more)
            listView = view.findViewById(R.id.list)
        }
    }
}
