/*
 * Shows tags in a RecyclerView, one item_hot row per tag, with the tag's showName as its text.
 * Each bind gives the row's click view a new TagClickListener that holds this adapter and the
 * bound position. On a tap, that listener reads the tag from tagList and passes it to the
 * OnTagClickListener given at construction.
 */
package com.valvavia.hot.video.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.TagListBean
import com.valvavia.video.download.R

import java.util.ArrayList

class TagAdapter(
    val tagList: ArrayList<TagListBean.TagBean>,
    val listener: OnTagClickListener
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    interface OnTagClickListener {
        fun onTagClick(tag: TagListBean.TagBean)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_hot, viewGroup, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(hotViewHolder: TagViewHolder, position: Int) {
        hotViewHolder.titleView.text = tagList[position].showName
        // The position is captured when the row is bound, but the tag is read from tagList only
        // when the row is clicked. Because each bind sets a new listener, a recycled row always
        // reports its latest position.
        hotViewHolder.itemView.findViewById<View>(R.id.click).setOnClickListener(TagClickListener(this, position))
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so onBindViewHolder only has to set its text.
         */
        val titleView: TextView = itemView.findViewById<View>(com.bumptech.glide.R.id.text) as TextView

    }
}
