/*
 * Routes a payment to the pay routine named by its method string, and each of those routines
 * reports back through the activity's onPaid.
 */
package com.selvovel.nuanxin.web

import com.selvovel.nuanxin.components.alipay
import com.selvovel.nuanxin.components.hmPay
import com.selvovel.nuanxin.components.wechatPay
import com.selvovel.nuanxin.components.wxminiPay

class PaymentDispatcher(private val activity: WebActivity)
    : (String, String, String) -> Unit {
    override fun invoke(type: String, order: String, method: String) {
        // An unmatched method starts no payment at all.
        when (method) {
            "wxapp" -> activity.wechatPay(type, order, activity::onPaid)
            "wxmini" -> activity.wxminiPay(type, order, activity::onPaid)
            "hema_wxmini" -> activity.hmPay(type, order, activity::onPaid)
            "aliapp" -> activity.alipay(type, order, activity::onPaid)
        }
        // Runs for every method, matched or not, so the cashier dialog props are always cleared.
        activity.cashierDialogProps.value = null
    }
}
