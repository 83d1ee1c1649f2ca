/*
 * Forwards an order picked in the order list adapter to the product detail fragment, which shows
 * the bet-number popup for it.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.view.adapter.MyOrderAdapter

class BetNumberSelectListener(private val fragment: ProductDetailFragment) : MyOrderAdapter.OrderSelectListener {

    override fun onSelect(numbers: AwardOrderListBean) {
        fragment.showBetNumberPopu(numbers)
    }
}
