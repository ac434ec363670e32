package com.selvovel.nuanxin.api

/**
 * 礼物橱窗项定义
 */
data class GiftShelfItem(
    val name: String,
    val src: String
)
