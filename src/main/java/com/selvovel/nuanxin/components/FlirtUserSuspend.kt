/*
 * A suspend action for a user id: it first calls flirtUser, then createConversation, and returns
 * only the conversation's Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.flirtUser

class FlirtUserSuspend : suspend (Int) -> Result<Conversation> {
    override suspend operator fun invoke(id: Int): Result<Conversation> {
        flirtUser(id)
        return createConversation(id)
    }
}
