package com.selvovel.nuanxin.utils

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Returns the first non-null, non-empty value; if all are empty it returns the last one, and an
 * empty argument list fails.
 */
fun ensure(vararg value: String?): String {
    for (v in value) {
        if (!v.isNullOrEmpty()) return v
    }

    // Throws if the last value is null and every value is null or empty.
    return value.last()!!
}

fun prettyNumber(number: Int): String {
    // Negative counts show as "0".
    if (number < 0) return "0"

    if (number < 10000) return "$number"

    val pattern = DecimalFormat("#.##")
    pattern.roundingMode = RoundingMode.FLOOR

    // Counts from 10000 up are shown in units of 万 and rounded down: 12345 gives "1.23万".
    return "${pattern.format(number.toFloat() / 10000)}万"
}

fun Double?.doubleDecimal(): String {
    // With "#.00", values below 1 have no leading zero, so 0.5 gives ".50".
    val pattern = DecimalFormat("#.00")

    return pattern.format(this ?: 0.00)
}
