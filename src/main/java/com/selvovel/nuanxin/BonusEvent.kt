/*
 * Wraps a BonusDescriptor and broadcasts it to subscribers on the default EventBus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class BonusEvent(val payload: BonusDescriptor) {
    companion object {
        fun post(payload: BonusDescriptor) {
            EventBus.getDefault().post(BonusEvent(payload))
        }
    }
}
