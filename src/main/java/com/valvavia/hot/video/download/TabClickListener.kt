/*
 * Tells a single tap from a double tap on a download tab view by the gap between consecutive
 * clicks, then sends the result to the fragment's handler.
 */
package com.valvavia.hot.video.download

import android.os.Message
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TabClickListener(private val fragment: DownloadTabFragment, private val position: Int) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
         fragment.mLastTime = fragment.mCurTime
        fragment.mCurTime = System.currentTimeMillis()
        // Example: clicks at 1000 and 1150 ms are 150 ms apart, which is under 200, so both times
        // reset and an ignored what=2 message is sent. removeMessages only cancels a what=1
        // message still waiting out its 10 ms delay.
        if (fragment.mCurTime - fragment.mLastTime < 200) {
            fragment.mCurTime = 0
            fragment.mLastTime = 0
            fragment.handler.removeMessages(1)
            val msg = Message.obtain()
            msg.what = 2
            msg.arg1 = position
            fragment.handler.sendMessage(msg)
        } else {
            val msg = Message.obtain()
            msg.what = 1
            msg.arg1 = position
            fragment.handler.sendMessageDelayed(msg, 10)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
