/*
 * Shows award orders in a RecyclerView, inflating every row from the same history layout and
 * reporting the single view type given to the constructor. Each bind reads the order at the
 * holder's adapter position and fills in its name, period, formatted creation time, image
 * description and award number. The number view appears only when the order has a prize status,
 * and tapping it opens the product detail screen through ProductDetailClickListener, which reads
 * the order back through getData. New pages arrive through appendData, which adds to the same list
 * the adapter holds.
 */
package com.valvavia.hot.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.video.download.R
import java.text.SimpleDateFormat
import java.util.Date

class AwardOrderAdapter(private var items: ArrayList<AwardOrderListBean>, private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Date treats createTime as epoch milliseconds, so a value of 0 prints as the epoch instant in
     * the device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    /**
     * Returns the live backing list, so the click listener also sees rows appended after binding.
     */
    fun getData(): ArrayList<AwardOrderListBean> {
        return items
    }

    /**
     * Every field is nullable because findViewById returns null when the inflated layout lacks
     * that id, and binds use safe calls, so a missing view is skipped.
     */
    class AwardOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.name)
        val statusView: TextView? = itemView.findViewById(R.id.status)
        val periodIdView: TextView? = itemView.findViewById(R.id.period_id)
        val dateView: TextView? = itemView.findViewById(R.id.date)
        val periodIndexView: TextView? = itemView.findViewById(R.id.period_index)
        val statusLoseView: TextView? = itemView.findViewById(R.id.status_lose)
        val numberView: TextView? = itemView.findViewById(R.id.number)
        val iconNameView: TextView? = itemView.findViewById(R.id.icon_name)
        val timesView: TextView? = itemView.findViewById(R.id.times)
        val buyAgainButton: Button? = itemView.findViewById(R.id.buy_again)
        val detailButton: Button? = itemView.findViewById(R.id.detail)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position reports the constructor's viewType, so onCreateViewHolder ignores its
     * argument and inflates item_history.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AwardOrderViewHolder
        viewHolder.nameView?.text = items[viewHolder.adapterPosition].productName
        viewHolder.statusLoseView?.text=items[viewHolder.adapterPosition].prizeStatus
        viewHolder.periodIdView?.text = items[viewHolder.adapterPosition].periodId.toString()
        viewHolder.periodIndexView?.text = items[viewHolder.adapterPosition].periodIndex.toString()
        val dataStr = dateFormat.format(Date(items[viewHolder.adapterPosition].createTime))
        viewHolder.dateView?.text = dataStr
        viewHolder.iconNameView?.text = items[viewHolder.adapterPosition].imageDesc

        // The listener keeps the holder rather than the order, so it looks up the order from the
        // holder's position when tapped.
        viewHolder.numberView?.setOnClickListener(ProductDetailClickListener(this, holder))


        viewHolder.timesView?.text = items[viewHolder.adapterPosition].awardNumber.toString()

        // Both status views are hidden on every bind, and the prize status is shown through
        // numberView below.
        viewHolder.statusLoseView?.visibility = View.GONE
        viewHolder.statusView?.visibility = View.GONE

        val status = items[viewHolder.adapterPosition].prizeStatus
        // A null, empty or whitespace-only prizeStatus hides the number view, so a recycled row
        // doesn't keep the previous order's status.
        if (status.isNullOrBlank()) {
            viewHolder.numberView?.visibility = View.GONE
        } else {
            viewHolder.numberView?.visibility = View.VISIBLE
            viewHolder.numberView?.text = items[viewHolder.adapterPosition].prizeStatus
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return AwardOrderViewHolder(view)
    }

    /**
     * Existing rows keep their indexes, so only the new range is announced: 20 rows plus a page of
     * 10 notifies 10 inserted starting at 20.
     */
    fun appendData(data: ArrayList<AwardOrderListBean>) {

        val originalSize = items.size
        this.items.addAll(data)

        // An empty page notifies a range of zero items.
        notifyItemRangeInserted(originalSize, data.size)
    }



}
