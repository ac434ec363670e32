package com.selvovel.nuanxin.api

/**
 * 查询并解锁微信
 */
data class InspectWeChatResp(
    val type: Int,
    val title: String,
    val fu_title: String,
    val content: String,
    val wx: String,
    val jiesuo_qinmidu: String,
    val jiesuo_content: String
)
