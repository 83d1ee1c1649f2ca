/*
 * When the popup closes, sets the activity window's alpha back to 1 and adds the dim-behind flag.
 * Nothing happens if the fragment has no activity.
 */
package com.valvavia.hot.video.view.fragment

import android.view.WindowManager
import android.widget.PopupWindow

/**
 * ForYou PopupWindow关闭监听器
 * 处理弹窗关闭时的窗口属性重置
 */
internal class ForYouPopupDismissListener3(private val forYouFragment: ForYouFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        if (forYouFragment.activity != null) {
            val params = forYouFragment.activity!!.getWindow().getAttributes()
            params.alpha = 1f
            // The changed alpha takes effect only once the params are passed back through
            // setAttributes.
            forYouFragment.activity!!.getWindow().setAttributes(params)
            forYouFragment.activity!!.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
