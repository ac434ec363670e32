package com.selvovel.lib3rd

//应用id appid
//商户id partnerid
//订单id prepayid
//扩展字段 "Sign=WXPay"
//随机字符串 noncestr
//时间戳 timestamp
//签名 sign
class WechatBill(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val `package`: String = "Sign=WXPay",
    val noncestr: String,
    val timestamp: String,
    val sign: String,
)
