/*
 * Forwards the chosen conversation from the user home activity to the chat screen, ignoring the
 * Int argument.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation

class ChatForwardAction(private val activity: UserHomeActivity): (Conversation, Int) -> Unit {
    override fun invoke(conversation: Conversation, _id: Int) {
        ChatActivity.forward(activity, conversation)
    }
}
