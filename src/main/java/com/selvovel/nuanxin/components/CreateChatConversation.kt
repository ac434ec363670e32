/*
 * Returns createConversation's Result for the given user id without changing it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.createConversation

suspend fun createChatConversation(userId: Int): Result<Conversation> {
    return createConversation(userId)
}
