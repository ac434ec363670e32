/*
 * A suspend action with an unused argument; it calls readAllConversations and returns that Result
 * unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.readAllConversations

class ReadAllConversationsSuspend : suspend (Void?) -> Result<Boolean> {
    override suspend operator fun invoke(p1: Void?): Result<Boolean> {
        return readAllConversations()
    }
}
