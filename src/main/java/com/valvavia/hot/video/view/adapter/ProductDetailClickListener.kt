/*
 * Opens the product detail destination for a tapped award order. It passes the order's product id
 * and period id as strings under the argument keys that ProductDetailFragment provides.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.valvavia.video.download.R

internal class ProductDetailClickListener(private val adapter: AwardOrderAdapter, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle().apply {
            // The order is looked up from the holder's position at click time rather than captured
            // when the row was bound.
            putString(ProductDetailFragment.getProductIdArg(), adapter.getData().get((holder as AwardOrderAdapter.AwardOrderViewHolder).adapterPosition).productId.toString())
            putString(ProductDetailFragment.getPeriodIdArg(), adapter.getData().get((holder as AwardOrderAdapter.AwardOrderViewHolder).adapterPosition).periodId.toString())
        }
        holder.itemView.findNavController().navigate(R.id.productDetailFragment, bundle)
    }
}
