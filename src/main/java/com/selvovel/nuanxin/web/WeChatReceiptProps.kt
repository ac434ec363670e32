/*
 * Holds a merchant id and a receipt package string as plain values.
 */
package com.selvovel.nuanxin.web

data class WeChatReceiptProps(
  val merchant_id: String, // 商户id
  val package_info: String, // 收据包信息
)
