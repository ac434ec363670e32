package com.selvovel.nuanxin.api

/**
 * Only nickname and avatar may be null; age and timeText are kept as strings.
 */
data class VisitingRecord(
    val id: Int,
    val nickname: String? = null,
    val avatar: String? = null,
    val isVerified: Boolean,
    val gender: Int,
    val age: String,
    val timeText: String,
    val count: Int
)
