package com.selvovel.nuanxin.web

import com.selvovel.nuanxin.components.alipay
import com.selvovel.nuanxin.components.hmPay
import com.selvovel.nuanxin.components.wechatPay
import com.selvovel.nuanxin.components.wxminiPay

class PaymentDispatcher(private val activity: WebActivity)
    : (String, String, String) -> Unit {
    /**
     * An unmatched method starts no payment and never calls onPaid.
     */
    override fun invoke(type: String, order: String, method: String) {
        when (method) {
            "wxapp" -> wechatPay(activity, type, order, activity::onPaid)
            "wxmini" -> wxminiPay(activity, type, order, activity::onPaid)
            "hema_wxmini" -> hmPay(activity, type, order, activity::onPaid)
            "aliapp" -> alipay(activity, type, order, activity::onPaid)
        }
        // Runs for every method, even one no branch matches, so the cashier dialog closes before
        // any payment result arrives.
        activity.cashierDialogProps.value = null
    }
}
