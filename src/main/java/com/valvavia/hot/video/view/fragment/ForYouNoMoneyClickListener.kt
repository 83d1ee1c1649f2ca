/*
 * Opens ProductActivity from the For You fragment, then closes that fragment's nomoneyPopu when
 * one exists.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.view.activity.ProductActivity

internal class ForYouNoMoneyClickListener(private val fragment: ForYouFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, ProductActivity::class.java))
        fragment.nomoneyPopu?.dismiss()
    }
}
