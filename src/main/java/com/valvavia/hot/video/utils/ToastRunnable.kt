/*
 * Shows a short toast using the application context, as a Runnable that callers can post.
 */
package com.valvavia.hot.video.utils

import android.widget.Toast
import com.valvavia.hot.video.App

internal class ToastRunnable(private val message: String) : Runnable {
    override fun run() {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
    }
}
