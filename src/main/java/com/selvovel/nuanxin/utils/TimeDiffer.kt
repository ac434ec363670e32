/*
 * Formats a timestamp in milliseconds as a relative Chinese label by comparing it with the current
 * time and the local calendar day and year.
 */
package com.selvovel.nuanxin.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * 时间差转换
 * 1分钟内显示为刚刚
 * 超过1分钟显示为几分钟前、今天的时分、昨天的时分、几月几号、几年几月几号
 * @param timestamp Long
 * @return 差值
 */
fun prettyTimestamp(timestamp: Long): String {
    val currentTime = System.currentTimeMillis()
    // A timestamp in the future gives a negative diff, which falls into the "刚刚" case.
    val diff = currentTime - timestamp

    return when {
        diff < 60 * 1000 -> "刚刚"
        // Minutes use integer division, so a diff of 150000 ms shows "2分钟前".
        diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)}分钟前"
        // 今天的时间直接显示为小时和分钟
        isToday(timestamp) -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
        // 昨天的时间显示为昨天
        isYesterday(timestamp) -> SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(Date(timestamp))
        // This is checked only after the today and yesterday cases, so any date earlier this year
        // shows just month and day.
        isThisYear(timestamp) -> SimpleDateFormat("MM月dd日", Locale.getDefault()).format(Date(timestamp))
        else -> SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(Date(timestamp))
    }
}

fun prettyTimestamp2(timestamp: Long): String {
    val diff = System.currentTimeMillis() - timestamp

    return when {
        diff < 60 * 1000 -> "刚刚"
        diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)}分钟前"
        // Anything 24 hours old or older shows "昨天", even when it is three days old.
        diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)}小时前"
        else -> "昨天"
    }
}

// 判断是否为今天
private fun isToday(timestamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    val today = Calendar.getInstance()

    // Both sides use the default time zone, and comparing year together with day-of-year is what
    // makes two timestamps the same calendar day.
    return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

// 判断是否为昨天
private fun isYesterday(timestamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    val yesterday = Calendar.getInstance()
    // add rolls back across a year boundary, so on 1 January yesterday is 31 December of the
    // previous year.
    yesterday.add(Calendar.DAY_OF_YEAR, -1)

    return calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
            && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
}

// 判断是否为今年
private fun isThisYear(timestamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    val today = Calendar.getInstance()

    return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
}
