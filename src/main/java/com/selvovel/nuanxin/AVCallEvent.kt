/*
 * Carries a call event's type, caller id and room id; post publishes one on the default EventBus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class AVCallEvent(val type: Int, val callerId: Int, val roomId: Int) {
    companion object {
        fun post(type: Int, caller: Int, roomId: Int) {
            EventBus.getDefault().post(AVCallEvent(type, caller, roomId))
        }
    }
}
