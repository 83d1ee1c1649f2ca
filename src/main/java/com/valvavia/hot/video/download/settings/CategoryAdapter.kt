/*
 * RecyclerView adapter that shows each category name as a pill and gives the row at
 * selectedPosition a yellow style with black text. A tap goes to a CategoryClickListener, which
 * moves selectedPosition and previousPosition and notifies the listener. Each later bind then
 * styles the row from selectedPosition alone.
 */
package com.valvavia.hot.video.download.settings

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.video.download.R

class CategoryAdapter(internal val items: ArrayList<TabListIndexModel.Category>, val listener: CategorySelectListener2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter position of the highlighted row; -1 means nothing is selected, which is the start
     * state.
     */
    var selectedPosition = -1
    /**
     * Row that was highlighted before the latest tap, kept so the click listener can rebind it to
     * the plain style.
     */
    var previousPosition = -1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position at bind time is what the click listener for this row keeps and later
        // reports.
        val position2 = holder.adapterPosition
        val viewHolder = holder as CategoryViewHolder
        if (position2 == selectedPosition) {
            viewHolder.titleView.setBackgroundResource(R.drawable.yellow_corner_2)
            viewHolder.titleView.setTextColor(Color.BLACK)
        } else {
            viewHolder.titleView.setBackgroundResource(R.drawable.bg_5_corner_with_border)
            viewHolder.titleView.setTextColor(Color.WHITE)
        }
        viewHolder.titleView.text = items[holder.adapterPosition].name
        viewHolder.titleView.setOnClickListener(
            CategoryClickListener(this, position2, viewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_setting_category, parent, false)
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.category_name)
    }
}
