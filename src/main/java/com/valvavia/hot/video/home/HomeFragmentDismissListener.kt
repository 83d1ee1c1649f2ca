/*
 * When a popup closes, calls undimWindow on the host HomeActivity, and does nothing if the
 * fragment is no longer attached.
 */
package com.valvavia.hot.video.home

import android.widget.PopupWindow

/**
 * 弹窗关闭监听器
 */
internal class HomeFragmentDismissListener(
	private val fragment: HomeFragment
) : PopupWindow.OnDismissListener {
	override fun onDismiss() {
		fragment.activity?.let { (it as HomeActivity).undimWindow() }
	}
}
