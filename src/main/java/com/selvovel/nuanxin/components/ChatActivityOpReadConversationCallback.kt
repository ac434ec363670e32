/*
 * Notifies listeners that a conversation changed by posting its id; the boolean argument is
 * ignored.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.ConversationChangedEvent
import com.selvovel.nuanxin.api.Conversation

object ChatActivityOpReadConversationCallback : (Boolean, Conversation) -> Unit {
    override fun invoke(p1: Boolean, p2: Conversation) {
        ConversationChangedEvent.post(p2.id)
    }
}
