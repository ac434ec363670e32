/*
 * Posts a PayBillEvent carrying the given type to the default EventBus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class PayBillEvent(val type: String) {

    companion object {
        fun post(type: String) {
            EventBus.getDefault().post(PayBillEvent(type))
        }
    }
}
