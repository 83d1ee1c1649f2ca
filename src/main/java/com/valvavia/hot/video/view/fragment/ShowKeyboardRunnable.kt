package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.internal.Ref

/**
 * Focuses the popup input and opens the soft keyboard.
 */
internal class ShowKeyboardRunnable(private val fragment: ProductDetailFragment, private val attempts: Ref.IntRef) : Runnable {
    override fun run() {
        // The cast yields null if the activity is null, so the null check below catches that
        // case.
        val inputMgr = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager //输入框获取焦点方式
        if (inputMgr != null) {
            fragment.betPopu.isFocusable = true

            fragment.editText?.isFocusable = true
            fragment.editText?.requestFocus()
            inputMgr.showSoftInput(fragment.editText, 0)
        }
    }
}
