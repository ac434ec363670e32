/*
 * Reads the two keys from Alipay's payV2 result map; a null map leaves both fields null.
 */
package com.selvovel.nuanxin.components

/**
 * Alipay's payV2 result map: "resultStatus" ("9000" = paid) and "memo" (the message to show).
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val memo: String? = rawResult?.get("memo")
}
