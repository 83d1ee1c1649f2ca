/*
 * Shortens counts for display: below 1000 the digits stay as they are, and larger counts become
 * thousands with one decimal, so 1520 gives 1.5k.
 */
package com.valvavia.hot.video.utils

import java.text.DecimalFormat

object CountFormatter {

    private val FORMAT = DecimalFormat("0.0")


    fun formatCount(count: Int): String {
        if (count < 1000) {
            return count.toString()
        } else {
            return FORMAT.format(count.toDouble() * 1.0 / 1000) + "k"
        }
    }

}
