/*
 * Wraps a conversation id in an event; post sends it to EventBus's default bus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class ConversationChangedEvent(val id:Int) {
    companion object {
        fun post(id: Int) {
            EventBus.getDefault().post(ConversationChangedEvent(id))
        }
    }

}
