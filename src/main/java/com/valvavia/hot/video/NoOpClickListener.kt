/*
 * Stateless singleton click listener that ignores every click.
 */
package com.valvavia.hot.video

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
