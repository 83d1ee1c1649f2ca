/*
 * Each listener it creates gets this runnable and reaches the activity through its public activity
 * property.
 */
package com.valvavia.hot.video.home

import android.view.View
import android.widget.TextView
import com.valvavia.video.download.R

/**
 * 为侧边栏中的签到和信息入口绑定点击监听器
 */
internal class ViewBindRunnable(val activity: HomeActivity) : Runnable {

    override fun run() {
        val navigationView = activity.getNavigationView()

        // If the navigation view or either target view is missing, the safe calls skip that
        // binding without error.
        val checkIn = navigationView?.findViewById<TextView>(R.id.check_in)
        checkIn?.setOnClickListener(CheckInClickListener(this))

        val information = activity.getNavigationView()?.findViewById<View>(R.id.information)
        information?.setOnClickListener(InformationClickListener(this))
    }


}
