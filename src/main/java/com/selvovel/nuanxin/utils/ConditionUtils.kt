/*
 * Generic helpers that pick one of two values, either by equality with the receiver or by a
 * Boolean.
 */
package com.selvovel.nuanxin.utils

/**
 * 接收者等于 first 时返回 second，否则返回 first
 */
fun <T> T.shift(first: T,second: T) = if (this == first) second else first

fun <T> Boolean.pick(trueVal: T, falseVal: T) = if (this) trueVal else falseVal

fun Boolean.int(trueVal: Int, falseVal: Int) = if (this) trueVal else falseVal
