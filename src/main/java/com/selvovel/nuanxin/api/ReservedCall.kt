package com.selvovel.nuanxin.api

/**
 * 预约数据类
 */
data class ReservedCall(
    val id: Long,
    val avatar: String,
    val name: String,
    /** 是否是主播 */
    val isAnchor: Int = 0,
    /** 预约时间 */
    val datetime: String,
)
