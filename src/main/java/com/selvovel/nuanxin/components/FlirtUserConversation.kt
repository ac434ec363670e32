package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.flirtUser

/**
 * The result of flirtUser is ignored; only createConversation decides success.
 */
suspend fun flirtUserConversation(userId: Int): Result<Conversation> {
    // Send the flirt first, then open a conversation with the user
    flirtUser(userId)
    return createConversation(userId)
}
