/*
 * Turns Handler messages into calls to FollowTabFragment.jumpTab and passes arg1 as the argument.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Handler
import android.os.Message

/**
 * FollowTab消息处理器
 * 处理FollowTabFragment的Tab跳转消息（what为2时不处理）
 */
class FollowTabHandler(private val followTabFragment: FollowTabFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Any what value other than 2 jumps. A message with what 2 is dropped with no effect.
        when (msg.what) {
            1 -> followTabFragment.jumpTab(msg.arg1)
            2 -> {}
            else -> followTabFragment.jumpTab(msg.arg1)
        }
    }
}
