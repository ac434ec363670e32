/*
 * Wraps ChargeEventData in an event; post sends it to EventBus's default bus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class ChargeEvent(val data: ChargeEventData) {
    companion object {
        fun post(data: ChargeEventData) {
            EventBus.getDefault().post(ChargeEvent(data))
        }
    }

}
