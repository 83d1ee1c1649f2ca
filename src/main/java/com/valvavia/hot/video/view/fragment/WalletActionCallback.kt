/*
 * Adapts TaskListAdapter's callback by passing each selected type string unchanged to
 * WalletFragment.action.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.view.adapter.TaskListAdapter

class WalletActionCallback(private val fragment: WalletFragment) : TaskListAdapter.TaskActionListener {
    override fun onTypeSelected(type: String) {
        fragment.action(type)
    }
}
