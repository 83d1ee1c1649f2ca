/*
 * Pages a fixed list of fragments, offsetting item ids by baseId; FragmentPagerAdapter tags
 * fragments by item id, so new ids mean new fragments.
 */
package com.valvavia.hot.video.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabAdapter(
    fm: FragmentManager,
    private val data: ArrayList<Fragment>

) : FragmentPagerAdapter(fm) {

    private var baseId = 0

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return (baseId + position).toLong()
    }

    fun notifyChangeInPosition(n : Int) {
        // With 3 pages, baseId 0 and n = 1, ids become 4, 5 and 6.
        baseId += count + n
    }
}
