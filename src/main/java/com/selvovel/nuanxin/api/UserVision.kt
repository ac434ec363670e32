/*
 * Pairs a string value with an integer count.
 */
package com.selvovel.nuanxin.api

data class UserVision(
    val value: String,
    val num: Int
)
