package com.selvovel.nuanxin.api

/**
 * 礼物包定义
 */
data class Gift(
    val id: Int,
    val name: String,
    val money: Float,
    val score: Int,
    val icon_image: String,
    val donghua_image: String? = null
)
