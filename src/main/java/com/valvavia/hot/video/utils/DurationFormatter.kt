/*
 * Turns a count of seconds into clock text; a negative count is treated as zero.
 */
package com.valvavia.hot.video.utils

import java.util.Locale

object DurationFormatter {

    /**
     * Formats a duration in seconds as m:ss, or h:mm:ss from one hour on, padded with leading
     * zeros to width characters: 65 with width 5 gives "01:05".
     */
    fun formatDuration(duration: Int, width: Int): String {
        val seconds = if (duration < 0) 0 else duration
        val hours = seconds / 3600
        val text = if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
        // padStart only ever adds zeros, so longer text comes back whole: 3725 with width 5 gives
        // "1:02:05".
        return text.padStart(width, '0')
    }
}
