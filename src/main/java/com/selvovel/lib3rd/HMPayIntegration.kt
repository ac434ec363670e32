/*
 * Starts an HmPayTypeSdk cashier payment for cashierUrl and passes the result's status string to
 * callback, which does nothing by default. The constants hold the labelled status strings that
 * callers can compare against.
 */
package com.selvovel.lib3rd

import android.app.Activity
import com.sand.qzf.hmpaytypesdk.base.HmPayTypeSdk

object HMPayIntegration {
    const val PAY_RESULT_SUCCESS = "SUCCESS"   //支付成功
    const val PAY_RESULT_FINISH = "FINISH"    //支付结束
    const val PAY_RESULT_ERROR = "ERROR"     //支付失败
    fun hmPay(activity: Activity, cashierUrl: String, callback: (String) -> Unit = {}) {
        HmPayTypeSdk.getInstance()
            .cashierPay(activity, cashierUrl) { cashierPayResult ->
                val payStatus = cashierPayResult.status
                callback(payStatus)
            }
    }
}
