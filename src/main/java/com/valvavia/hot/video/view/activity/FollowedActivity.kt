/*
 * Hosts a FollowedFragment with column count 1 as the activity's whole content view.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle
import com.valvavia.hot.video.BaseActivity

class FollowedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace on android.R.id.content swaps the fragment in as the root view of the activity.
        fragmentTransaction.replace(android.R.id.content, FollowedFragment.newInstance(1))
        fragmentTransaction.commit()
    }
}
