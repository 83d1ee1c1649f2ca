/*
 * RecyclerView adapter for product cards. Each ProductModel is bound into a ProductViewHolder with
 * text, a Glide thumbnail, a percentage progress and a ProductClickListener on the card. showType
 * switches between the thumbnail layout and the iphone image. addProducts is the only mutator of
 * the list and notifies only the appended range.
 */
package com.valvavia.hot.video.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.video.download.R

/**
 * The passed list is stored as is, so addProducts also grows the caller's list.
 */
class ProductAdapter(private val products: ArrayList<ProductModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun addProducts(itemList: ArrayList<ProductModel>) {
        // The size is taken before addAll so the range starts at the old end: with 10 items and 5
        // added, positions 10 to 14 are notified.
        val curSize = this.products.size
        this.products.addAll(itemList)
        this.notifyItemRangeInserted(curSize, itemList.size)
    }

    override fun getItemCount(): Int {
        return this.products.size
    }

    @SuppressLint("SetTextI18n", "SetTextI18n")
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder.
        val holder = baseHolder as ProductAdapter.ProductViewHolder
        // Reads from adapterPosition rather than the position parameter.
        val product = products[holder.adapterPosition]
        holder.title?.text = "win " + product.productName
        holder.desc?.text = product.productDesc
        holder.number?.text = product.imageDesc
        holder.price?.text = product.coinsPerTime.toString()
        // For coinsPerTime 20 this shows "× 20" and "Coins" on two lines.
        holder.price2?.text = "× " + product.coinsPerTime.toString() + "\nCoins"
        holder.layout?.setOnClickListener(ProductClickListener(product, holder))
        Glide.with(holder.itemView.context).load(product.productUrl).into(holder.thumb ?: throw NullPointerException())

        // Integer maths, multiplying before dividing: total 200 and remaining 50 give 150*100/200
        // = 75. A totalTimes of 0 throws ArithmeticException.
        val progress = (product.totalTimes - product.remainTimes) * 100 / product.totalTimes
        holder.progressBar?.progress = progress
        holder.progressText?.text = "Progress $progress%"

        // INVISIBLE keeps the thumb and number space in the layout, while the non-iphone path uses
        // GONE for the iphone image.
        if (product.showType == "iphone") {
            holder.thumb?.visibility = View.INVISIBLE
            holder.number?.visibility = View.INVISIBLE
            holder.iphone?.visibility = View.VISIBLE
        } else {
            holder.thumb?.visibility = View.VISIBLE
            holder.number?.visibility = View.VISIBLE
            holder.iphone?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
        return ProductAdapter.ProductViewHolder(view)
    }

    /**
     * The fields are nullable because findViewById may find nothing; binding uses safe calls
     * except for thumb.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumb: ImageView? = null
        var iphone: ImageView? = null
        var title: TextView? = null
        var price2: TextView? = null
        var desc: TextView? = null
        var price: TextView? = null
        var progressBar: ProgressBar? = null
        var progressText: TextView? = null
        var buy: TextView? = null
        var number: TextView? = null
        var layout: View? = null

        init {
            thumb = view.findViewById<ImageView>(R.id.thumb)
            iphone = view.findViewById<ImageView>(R.id.iphone)
            title = view.findViewById<TextView>(R.id.title)
            price2 = view.findViewById<TextView>(R.id.price2)
            desc = view.findViewById<TextView>(R.id.desc)
            price = view.findViewById<TextView>(R.id.price)
            buy = view.findViewById<TextView>(R.id.buy)
            progressText = view.findViewById(R.id.progress_text)
            progressBar = view.findViewById<ProgressBar>(R.id.progress)
            number = view.findViewById<TextView>(R.id.number)
            layout = view.findViewById<View>(R.id.layout)
        }
    }
}
