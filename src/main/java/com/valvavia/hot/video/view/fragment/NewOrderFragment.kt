/*
 * Holds only the pager reference; all other behaviour comes from the base fragment.
 */
package com.valvavia.hot.video.view.fragment

import androidx.viewpager.widget.ViewPager

/**
 * The tabbed orders page: its pager [vp] holds the order lists, so a HistoryOrderFragment page sits
 * two fragments below it, and its first tab is the shop. An empty "My orders" list turns the pager
 * back to that tab. The shop's nav graph (nav_product) does not open this page.
 */
class NewOrderFragment : BaseJavisFragment() {
    /**
     * lateinit: reading vp before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var vp: ViewPager
}
