/*
 * Holds a cashier request's type, amount and order number as plain values.
 */
package com.selvovel.nuanxin.web

data class CashierDialogProps(
  val type: String,
  val amount: Float,
  val orderNo: String
)
