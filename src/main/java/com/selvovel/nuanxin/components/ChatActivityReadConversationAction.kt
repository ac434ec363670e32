/*
 * Marks a conversation as read by passing its to_user_id, not its id, to readConversation.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.readConversation

internal class ChatActivityReadConversationAction() {
    suspend operator fun invoke(conversation: Conversation): Result<Boolean> {
        return readConversation(conversation.to_user_id)
    }
}
