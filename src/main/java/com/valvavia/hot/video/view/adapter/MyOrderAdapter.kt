/*
 * Shows a list of order records, one row per AwardOrderListBean, with the record's creation time
 * as a date-time string and its participation count. Views are looked up once per holder in
 * MyOrderViewHolder and filled in onBindViewHolder. A tap on a row's bet_num_detail view passes
 * that row's bean to the single listener registered through setOrderSelectListener. Until a
 * listener is set, taps do nothing.
 */
package com.valvavia.hot.video.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.video.download.R
import java.text.SimpleDateFormat
import java.util.Date

class MyOrderAdapter(private val myOrderList: ArrayList<AwardOrderListBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var listener: OrderSelectListener? = null

    /**
     * Each view is found once when the holder is created; findViewById returns null for an id
     * missing from the layout, so the getters are nullable and the binder uses ?. on them.
     */
    class MyOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val buyTimeView: TextView? = itemView.findViewById<TextView>(R.id.buy_time)
        private val idsView: TextView? = itemView.findViewById<TextView>(R.id.ids)
        private val betNumDetailView: TextView? = itemView.findViewById<TextView>(R.id.bet_num_detail)
        fun getBetNumDetailView():TextView?{
            return betNumDetailView
        }

        fun getIdsView():TextView?{
            return idsView
        }

        fun getBuyTimeView():TextView?{
            return buyTimeView
        }
    }

    interface OrderSelectListener {
        fun onSelect(bean: AwardOrderListBean)
    }
    override fun getItemCount(): Int {
        return this.myOrderList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Date(Long) treats createTime as milliseconds since the epoch.
        val bean = this@MyOrderAdapter.myOrderList[holder.adapterPosition]
        val date = Date(bean.createTime)
        val dateStr = this@MyOrderAdapter.dateFormat.format(date)
        // The cast holds because onCreateViewHolder only ever builds MyOrderViewHolder.
        val temp:MyOrderViewHolder = holder as MyOrderViewHolder
        temp.getBuyTimeView()?.text =dateStr
        temp.getIdsView()?.text =bean.participateTimes.toString()
        // The listener field is read at tap time, so a listener set after binding still receives
        // the bean captured for this row; rebinding the holder replaces the click handler.
        temp.getBetNumDetailView()?.setOnClickListener {
            listener?.onSelect(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyOrderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_order_list,
                parent,
                false
            )
        )
    }

    fun setOrderSelectListener(listener: OrderSelectListener) {
        this.listener = listener
    }


}
