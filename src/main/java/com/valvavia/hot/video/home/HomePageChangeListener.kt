/*
 * Keeps AdConfigManager in step with the selected ViewPager page and passes the position to the
 * fragment for logging.
 */
package com.valvavia.hot.video.home

import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.utils.AdConfigManager

class HomePageChangeListener(private val fragment: HomeFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AdConfigManager.instance().setTabIndex(position)
        AdConfigManager.instance().setOpen(position == 1)
        fragment.log(position)
        // Example: page 1 sets open to true; page 2 sets it false and also runs checkDownloadAd.
        if (position == 2){
            fragment.checkDownloadAd()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
