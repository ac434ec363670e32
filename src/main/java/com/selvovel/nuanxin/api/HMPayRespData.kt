package com.selvovel.nuanxin.api

/**
 * 充值返回的收银台地址
 */
data class HMPayRespData(
    val cashier_url: String
)
