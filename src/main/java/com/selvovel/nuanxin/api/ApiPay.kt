/*
 * Lists the enabled payment channels and starts a payment for an order, routing one channel
 * through a separate endpoint. httpPay is the entry point: it takes a TYPE_ value as yewu_type, an
 * order number and a METHOD_ value, then calls either httpHMPay or httpBasePay. Both build on
 * Http.postForm and treat code 1 as success.
 */
package com.selvovel.nuanxin.api

import com.google.gson.Gson
import com.selvovel.nuanxin.http.Http
import org.json.JSONObject

/**
 * Sent as yewu_type by httpBasePay and httpHMPay.
 */
const val TYPE_VIP = "vip"
const val TYPE_RECHARGE = "recharg"

/**
 * Each METHOD_ value is both a key in the getpayway response and the pay_way sent to /api/pay/pay.
 */
const val METHOD_ALI = "aliapp"
const val METHOD_WECHAT = "wxapp"
const val METHOD_WECHAT_MP = "wxmini"
const val METHOD_HM_WECHAT_MP = "hema_wxmini"

fun httpPayMethods() = try {
    val postForm = Http.postForm("/api/pay/getpayway")
    if (postForm.code == 1)
        JSONObject(postForm.data.toString()).let {
            Result.success(buildList {
                // optInt gives 0 for a missing key, so only flags equal to 1 are kept, in this
                // fixed order; {"aliapp":1,"wxapp":0} yields [aliapp].
                if (it.optInt(METHOD_ALI) == 1) add(METHOD_ALI)
                if (it.optInt(METHOD_WECHAT) == 1) add(METHOD_WECHAT)
                if (it.optInt(METHOD_WECHAT_MP) == 1) add(METHOD_WECHAT_MP)
                if (it.optInt(METHOD_HM_WECHAT_MP) == 1) add(METHOD_HM_WECHAT_MP)
            })
        }
    else
        Result.failure(Exception(postForm.msg))
} catch (e: Exception) {
    Result.failure(e)
}

fun httpPay(type: String, orderNo: String, method: String) =
    if (method == METHOD_HM_WECHAT_MP)
        /**
         * This channel returns only cashier_url from the parsed HMPayRespData, while the others
         * return the raw data string.
         */
        httpHMPay(type, orderNo).let {
            if (it.isSuccess)
                Result.success(it.getOrNull()!!.cashier_url)
            else
                Result.failure(it.exceptionOrNull()!!)
        }
    else
        httpBasePay(type, orderNo, method)

fun httpBasePay(type: String, orderNo: String, method: String) = try {
    // method is sent as pay_way without being checked against httpPayMethods.
    val postForm = Http.postForm("/api/pay/pay", mapOf("yewu_type" to type, "order_no" to orderNo, "pay_way" to method))
    if (postForm.code == 1)
        Result.success(postForm.data.toString())
    else
        Result.failure(Exception(postForm.msg))
} catch (e: Exception) {
    Result.failure(e)
}

fun httpHMPay(type: String, orderNo: String) = try {
    val postForm = Http.postForm("/api/pay/hemapay", mapOf("yewu_type" to type, "order_no" to orderNo))
    if (postForm.code == 1)
        Result.success(Gson().fromJson(postForm.data.toString(), HMPayRespData::class.java))
    else
        Result.failure(Exception(postForm.msg))
} catch (e: Exception) {
    Result.failure(e)
}
