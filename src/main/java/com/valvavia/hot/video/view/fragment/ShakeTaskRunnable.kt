package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.TaskAdapter

/**
 * Shakes the first task row when its view holder exists.
 */
internal class ShakeTaskRunnable(private val fragment: WalletFragment):Runnable{
    override fun run() {
        fragment.surpriseMission?.let {
            // Returns null when row 0 is not laid out, so the animation is skipped.
            val baseViewHolder = it.b(0)
            if (baseViewHolder != null) {
                (baseViewHolder as TaskAdapter.ViewHolder).shakeView
                    .startAnimation(fragment.shakeAnimation(5))
            }
        }
    }
}
