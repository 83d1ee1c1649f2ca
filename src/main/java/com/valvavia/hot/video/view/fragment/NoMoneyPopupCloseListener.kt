/*
 * On click, dismisses the fragment's nomoneyPopu2 if it exists, then reports the click to the
 * auto-track helper. A null popup is skipped.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * WalletFragment No Money弹窗关闭点击监听器
 * 处理余额不足弹窗的关闭按钮点击
 */
internal class NoMoneyPopupCloseListener(private val walletFragment: WalletFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (walletFragment.nomoneyPopu2 != null) {
            walletFragment.nomoneyPopu2!!.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
