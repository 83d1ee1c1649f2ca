/*
 * Keeps the bet-count field within the cap and shows the matching coin cost as the user types.
 * fragment.isChange guards against reentry: setText inside afterTextChanged fires this watcher
 * again, and that nested call sees the flag set, clears it and returns.
 */
package com.valvavia.hot.video.view.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

internal class BetTextWatcher(private val fragment: ProductDetailFragment, private val maxTimes: Ref.IntRef) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        if (fragment.isChange) {
            fragment.isChange = false
            return
        }
        fragment.isChange = true

        if (!TextUtils.isEmpty(editable)) {
            var num: Int = editable.toString().toIntOrNull() ?: Int.MAX_VALUE
            val max: Int = maxTimes.element
            // Typing 15 with max 10 rewrites the field to "10" and shows 10 times coinsPerTime; so
            // does a count too long for an Int.
            if (num > max) {
                num = max
            }
            // Rewrites the field even when the value is in range, so text such as "007" becomes
            // "7".
            fragment.editText?.setText(num.toString() + "")
            fragment.coinsNum?.let {
                it.text = ((fragment.model?.coinsPerTime ?: throw NullPointerException()) * num).toString()
            }
            // Moves the cursor to the end after the rewrite.
            fragment.editText?.run {
                this.text?.let {
                    fragment.editText?.setSelection(it.length)
                }
            }
            fragment.isChange = false
        } else {
            // An empty field shows a cost of 0; a null model throws before that.
            fragment.coinsNum?.let {
                it.text = ((fragment.model?.coinsPerTime ?: throw NullPointerException()) * 0).toString()
            }
            fragment.isChange = false
        }
    }
}
