/*
 * Posted as a delayed task to hide the for-you fragment's animation popup.
 */
package com.valvavia.hot.video.view.fragment

internal class HideAnimationPopuRunnable(private val listener: PopupAnimatorListener) : Runnable {
    override fun run() {
        listener.fragment.hideAnimationPopu()
    }
}
