/*
 * Shows a short toast of the given text centered on screen, packaged as a Runnable so callers can
 * post it.
 */
package com.valvavia.hot.video.utils

import android.view.Gravity
import android.widget.Toast
import com.valvavia.hot.video.App

internal class CenteredToastRunnable(private val text: String) : Runnable {

    override fun run() {
        val toast = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT)
            .apply { setGravity(Gravity.CENTER, 0, 0) }
        toast.show()
    }
}
