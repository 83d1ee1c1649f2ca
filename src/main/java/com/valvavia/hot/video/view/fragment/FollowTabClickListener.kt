/*
 * Tells a single tap on a follow tab from a double tap and sends the result to the fragment's
 * handler with the tab index in arg1. Message 1 is sent after 10 ms and message 2 is sent at once.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Message
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class FollowTabClickListener(private val fragment: FollowTabFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.mLastTime = fragment.mCurTime
        fragment.mCurTime = System.currentTimeMillis()
        // Taps at 1000 and 1150 ms differ by 150, which is under 200, so they count as a double
        // tap. Zeroing both times stops a third tap from pairing with the second.
        if (fragment.mCurTime - fragment.mLastTime < 200) {
            fragment.mCurTime = 0
            fragment.mLastTime = 0
            fragment.handler.removeMessages(1)
            Message.obtain().apply {
                what = 2
                arg1 = index
            }.run {
                fragment.handler.sendMessage(this)
            }
        } else {
            Message.obtain().apply {
                what = 1
                arg1 = index
            }.run {
                fragment.handler.sendMessageDelayed(this, 10)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
