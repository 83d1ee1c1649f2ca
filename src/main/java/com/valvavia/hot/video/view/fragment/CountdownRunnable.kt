/*
 * Applies one countdown tick to the wallet screen's two "Ready in" labels on the UI thread. At
 * 0h0m0s it also cancels the fragment's timer, hides both labels, writes 0 under AppPrefs.limitTag
 * and posts "2" on the "fwvs" RxBus tag.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus

internal class CountdownRunnable(
    private val timerTask: CountdownTimerTask,
    private val hours: Long, private val minutes: Long, private val seconds: Long
) : Runnable {

    override fun run() {
        if (hours == 0L && minutes == 0L && seconds == 0L) {
            timerTask.fragment.timer!!.cancel()
            timerTask.fragment.dailyRemain!!.visibility = View.GONE
            timerTask.fragment.surpriseRemain!!.visibility = View.GONE
            SpUtils.instances.putLong2(AppPrefs.limitTag, 0, true)
            RxBus.get().post("fwvs", "2")
        }

        // The labels are still rewritten at zero, e.g. "Ready in :0h0m0s", though hidden by then.
        timerTask.fragment.dailyRemain!!.text = String.format("Ready in :%dh%dm%ds", hours, minutes, seconds)

        timerTask.fragment.surpriseRemain!!.text = String.format("Ready in :%dh%dm%ds", hours, minutes, seconds)
    }
}
