/*
 * Shakes the button of the first task row in the fragment's surpriseMission list. If that list is
 * null or row 0 has no laid-out view holder, it does nothing.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.TaskListAdapter

internal class ShakeTaskRunnable(private val fragment: WalletFragment):Runnable{
    override fun run() {
        fragment.surpriseMission?.let {
            val baseViewHolder = it.findViewHolderForAdapterPosition(0)
            if (baseViewHolder != null) {
                (baseViewHolder as TaskListAdapter.TaskViewHolder).button
                    .startAnimation(fragment.shakeAnimation(5))
            }
        }
    }
}
