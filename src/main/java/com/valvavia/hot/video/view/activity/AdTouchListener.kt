/*
 * Logs which native ad view got a touch-down, chosen by view id, under the search screen's log
 * tag.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.valvavia.video.download.R

internal object AdTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            when (v.id) {
                R.id.native_ad_call_to_action -> Log.d(SearchActivity.TAG, "Call to action button clicked")
                R.id.native_ad_media -> Log.d(SearchActivity.TAG, "Main image clicked")
                else -> Log.d(SearchActivity.TAG, "Other ad component clicked")
            }
        }
        // Returning false does not consume the touch, so the view's own handlers still receive it.
        return false
    }
}
