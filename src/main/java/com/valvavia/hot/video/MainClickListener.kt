/*
 * Click listener fixed to one tab index that calls MainActivity.selectTab with it.
 */
package com.valvavia.hot.video

import android.view.View

internal class MainClickListener(
    private val activity: MainActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectTab(position)
    }
}
