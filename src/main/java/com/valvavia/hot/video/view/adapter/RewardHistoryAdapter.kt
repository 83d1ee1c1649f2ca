/*
 * Lists award history records in one of two modes, fixed for the whole adapter by the
 * constructor's viewType. Mode 1 inflates item_history; every other value inflates
 * item_history_reward. onBindViewHolder fills the shared text fields, then sets per-mode
 * visibility, icons and click handlers. Taps navigate to productDetailFragment with product and
 * period ids as string arguments. addItems appends a later batch to the same backing list and
 * notifies only the inserted range.
 */
package com.valvavia.hot.video.view.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.valvavia.video.download.R
import java.text.SimpleDateFormat
import java.util.Date

class RewardHistoryAdapter(private val items: ArrayList<AwardOrderListBean>,private val viewType:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One holder type serves both layouts. A view the inflated layout lacks comes back null, which
     * is why every getter returns a nullable view.
     */
    class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView? = itemView.findViewById<TextView>(R.id.name)
        private val statusIcon: ImageView? = itemView.findViewById<ImageView>(R.id.status)
        private val iconView: ImageView? = itemView.findViewById<ImageView>(R.id.icon_)
        private val periodIdView: TextView? = itemView.findViewById<TextView>(R.id.period_id)
        private val dateView:TextView? = itemView.findViewById<TextView>(R.id.date)
        private val periodIndexView:TextView? = itemView.findViewById<TextView>(R.id.period_index)
        private val statusLoseView:TextView? = itemView.findViewById<TextView>(R.id.status_lose)
        private val numberView: TextView? = itemView.findViewById<TextView>(R.id.number)
        private val iconNameView: TextView? = itemView.findViewById<TextView>(R.id.icon_name)
        private val timesView: TextView? = itemView.findViewById<TextView>(R.id.times)
        private val buyAgainButton: Button? = itemView.findViewById<Button>(R.id.buy_again)
        private val detailButton: Button? = itemView.findViewById<Button>(R.id.detail)


        fun getNumberView():TextView?{
            return numberView
        }

        fun getPeriodIdView():TextView?{
            return periodIdView
        }

        fun getPeriodIndexView():TextView?{
            return periodIndexView
        }

        fun getStatusIcon():ImageView?{
            return statusIcon
        }

        fun getStatusLoseView():TextView?{
            return statusLoseView
        }

        fun getTimesView():TextView?{
            return timesView
        }

        fun getDetailButton():Button?{
            return detailButton
        }

        fun getBuyAgainButton():Button?{
            return buyAgainButton
        }

        fun getDateView():TextView?{
            return dateView
        }

        fun getIconView():ImageView?{
            return iconView
        }

        fun getIconNameView():TextView?{
            return iconNameView
        }


        fun getNameView():TextView?{
            return nameView
        }

    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it are not announced to
     * the RecyclerView the way addItems does.
     */
    fun getItems():ArrayList<AwardOrderListBean>{
        return items
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Value 1 selects item_history; 2 and any other value select item_history_reward.
        return if(this.viewType == 1){
            RewardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_history,
                    parent,
                    false
                )
            )
        }else if(this.viewType == 2){
            RewardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_history_reward,
                    parent,
                    false
                )
            )
        }else{
            RewardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_history_reward,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Every position reports the constructor's value, so all holders share one view type and pool.
     */
    override fun getItemViewType(position: Int): Int {
        return this.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are read by the holder's current adapter position.
        val date = Date(items[holder.adapterPosition].createTime)
        val dateStr = dateFormat.format(date)
        val view:RewardViewHolder = holder as RewardViewHolder
        view.getNameView()?.text = items[holder.adapterPosition].productName
        view.getStatusLoseView()?.text = items[holder.adapterPosition].prizeStatus
        view.getPeriodIdView()?.text = items[holder.adapterPosition].periodId.toString()
        view.getPeriodIndexView()?.text = items[holder.adapterPosition].periodIndex.toString()
        view.getDateView()?.text = dateStr
        view.getIconNameView()?.text = items[holder.adapterPosition].imageDesc
        // Registered in every mode, but mode 2 hides this view just below, so only mode 1 shows
        // it.
        view.getNumberView()?.setOnClickListener {
            val args = Bundle()
            // adapterPosition is read inside the lambda, at tap time, so the ids come from the
            // row's current position rather than the one it had when bound.
            args.putString(ProductDetailFragment.getProductIdArg(),items[holder.adapterPosition].productId.toString())
            args.putString(ProductDetailFragment.getPeriodIdArg(),items[holder.adapterPosition].periodId.toString())
            // findNavController searches upward from the row's itemView, so the list must sit
            // inside a navigation host.
            Navigation.findNavController(holder.itemView).navigate(R.id.productDetailFragment,args)
        }
        // In mode 1 the times field shows awardNumber and the status label and icon are hidden.
        // The number view appears only for a non-blank prizeStatus; null or "  " hides it.
        if(this.viewType==1){
            view.getTimesView()?.text = items[holder.adapterPosition].awardNumber.toString()
            view.getStatusLoseView()?.visibility = View.GONE
            view.getStatusIcon()?.visibility = View.GONE
            if(items[holder.adapterPosition].prizeStatus.isNullOrBlank()){
                view.getNumberView()?.visibility = View.GONE
            }else{
                view.getNumberView()?.visibility = View.VISIBLE
                view.getNumberView()?.text = items[holder.adapterPosition].prizeStatus
            }
        }else if(this.viewType == 2){
            // In mode 2 the times field shows participateTimes and the label is always visible.
            view.getNumberView()?.visibility = View.GONE
            view.getTimesView()?.text = items[holder.adapterPosition].participateTimes.toString()
            // Only the exact strings "WIN" and "AWARDED" also show the icon; any other value,
            // including null, leaves just the label.
            if (items[holder.adapterPosition].prizeStatus=="WIN"||items[holder.adapterPosition].prizeStatus=="AWARDED") {
                view.getStatusLoseView()?.visibility = View.VISIBLE
                view.getStatusIcon()?.visibility = View.VISIBLE
            } else {
                view.getStatusLoseView()?.visibility = View.VISIBLE
                view.getStatusIcon()?.visibility = View.GONE
            }
            // The comparison is exact and case-sensitive: "iPhone" or null gets the coins
            // drawable.
            if(items[holder.adapterPosition].showType!="iphone"){
                view.getIconView()?.setImageResource(R.drawable.coins)
            }else{
                view.getIconView()?.setImageResource(R.drawable.iphone)
            }
            // Detail opens the product with this row's period id.
            view.getDetailButton()?.setOnClickListener {
                val args:Bundle = Bundle()
                args.apply {
                    putString(ProductDetailFragment.getProductIdArg(),items[holder.adapterPosition].productId.toString())
                    putString(ProductDetailFragment.getPeriodIdArg(),items[holder.adapterPosition].periodId.toString())
                }
                Navigation.findNavController(holder.itemView).navigate(R.id.productDetailFragment,args)
            }
            // Buy again sends the literal "0" as the period id in place of the row's period.
            view.getBuyAgainButton()?.setOnClickListener {
                val args:Bundle = Bundle()
                args.apply {
                    putString(ProductDetailFragment.getProductIdArg(),items[holder.adapterPosition].productId.toString())
                    putString(ProductDetailFragment.getPeriodIdArg(),"0")
                }
                Navigation.findNavController(holder.itemView).navigate(R.id.productDetailFragment,args)
            }
        }

    }

    override fun getItemCount() = this.items.size

    /**
     * pos is the old size, which is the first inserted index; with 10 rows and 5 new ones,
     * positions 10 to 14 are announced. An empty batch notifies a range of 0.
     */
    fun addItems(items: ArrayList<AwardOrderListBean>) {
        val pos = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(pos, items.size)
    }


}
