package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

/**
 * Carries a message id and its conversation id; post wraps them in an event and sends it on the
 * default EventBus.
 */
class NewMsgEvent(
    val id: Int,
    val conversationId: Int,
) {
    companion object {
        fun post(id: Int, conversationId: Int) = EventBus.getDefault().post(NewMsgEvent(id, conversationId))
    }
}
