// Stand-in for Simple Mobile Tools commons (com.simplemobiletools.commons.extensions): the Int/Boolean helpers this app calls.
package com.simplemobiletools.commons.extensions

import java.util.Locale

/** Seconds as "m:ss", or "h:mm:ss" from an hour up. */
fun Int.getFormattedDuration(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}

fun Boolean.toInt() = if (this) 1 else 0
