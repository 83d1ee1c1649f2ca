package com.valvavia.hot.video.view.fragment

import android.widget.PopupWindow

/**
 * 空实现的popup dismiss监听器
 */
internal val EmptyDismissListener3 = PopupWindow.OnDismissListener { }
