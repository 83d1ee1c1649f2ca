/*
 * Lists plain strings in a RecyclerView, with one item_bet row per entry, binding each by its
 * position.
 */
package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.video.download.R

class NumberListAdapter(private val numbers: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return     numbers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NumberViewHolder).label?.text = numbers[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        val view: View = inflater.inflate(R.layout.item_bet, parent, false)
        return NumberViewHolder(view)
    }


    /**
     * Declared without inner, so holders keep no reference to the adapter.
     */
    class NumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView? = itemView.findViewById(R.id.str)
    }
}
