/*
 * Posted work that defers showRatePopup on the given HomeActivity until it runs.
 */
package com.valvavia.hot.video.home

/**
 * 打开评分弹窗
 */
internal class RefreshRunnable(private val activity: HomeActivity) : Runnable {
	override fun run() {
		activity.showRatePopup()
	}
}
