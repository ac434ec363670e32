package com.selvovel.nuanxin.api

/**
 * Only nickName and avatar may be null; age and latestVisitTime are kept as strings.
 */
data class VisitingRecord(
    val userId: Int,
    val nickName: String? = null,
    val avatar: String? = null,
    val isRealPerson: Boolean,
    val gender: Int,
    val age: String,
    val latestVisitTime: String,
    val visitTimes: Int
)
