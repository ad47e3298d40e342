/*
 * Formats a count of seconds as mm:ss or hh:mm:ss. For 3725, hour 1, minute 2 and second 5 give
 * 01:02:05, or 02:05 when hours are left out.
 */
package com.ixteto.autelsky.util

fun Int.timeToMinute(hasHours: Boolean = false): String {
    var timeStr: String
    val hour = this / 3600
    val minute = (this - hour * 3600) / 60
    val second = this % 60
    timeStr = if (hasHours) { // 00:00:00
        String.format("%02d:%02d:%02d", hour, minute, second)
    } else { // 00:00
        String.format("%02d:%02d", minute, second)
    }
    return timeStr
}
