/*
 * When run, attaches the withdraw click handler to the activity's withdraw_btn. It passes a shared
 * IntRef, so a click reads the coin count at the time of the click, not at the time of binding.
 */
package com.valvavia.hot.video.view.activity

import android.widget.Button
import com.valvavia.hot.video.R
import kotlin.jvm.internal.Ref

class WithdrawBindRunnable(val activity: ProductActivity, val coinCount: Ref.IntRef):
    Runnable {
    override fun run() {
        activity.findViewById<Button>(R.id.withdraw_btn)!!.setOnClickListener(WithdrawClickListener2(this))
    }
}
