/*
 * Returning true marks the search action handled, so the keyboard adds nothing of its own.
 * Returning false for any other action lets the box apply its default handling, and event may be
 * null.
 */
package com.valvavia.hot.video.view.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's search action runs a search for the box's text; other actions are left to the
 * box.
 */
internal class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }
        activity.search(v.text.toString())
        return true
    }
}
