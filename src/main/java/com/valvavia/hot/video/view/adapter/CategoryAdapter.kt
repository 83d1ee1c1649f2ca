/*
 * Shows category names from a list in a RecyclerView and forwards taps to an optional
 * CategoryListener. Each bind attaches a new CategoryClickListener that holds this adapter and the
 * holder. That listener reads the internal data and listener fields only when a tap happens.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.video.download.R

import java.util.ArrayList

/**
 * The list is read in place, so changes to it need a RecyclerView notify call before the rows
 * update.
 */
class CategoryAdapter(internal val data: ArrayList<TabListIndexModel.Category>, private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var listener: CategoryListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).label.text = data.get(holder.adapterPosition).name
        holder.label.setOnClickListener(CategoryClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    fun setCategoryListener(listener: CategoryListener) {
        this.listener = listener
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView

        init {
            label = itemView.findViewById(R.id.category_name)
        }
    }
}
