/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds; hours are not wrapped at
 * 24.
 */
package com.selvovel.nuanxin.components

import java.util.Locale

/**
 * Takes seconds, for example 3725 gives "01:02:05".
 */
fun Int.asDuration(): String {
    val hour = this / 3600
    val minute = (this - hour * 3600) / 60
    val second = this % 60
    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
}
