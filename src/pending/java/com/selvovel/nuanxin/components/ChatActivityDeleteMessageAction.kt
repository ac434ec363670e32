package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.deleteMsg

/**
 * Deletes the message on the server by its id; failures come back in the Result.
 */
internal class ChatActivityDeleteMessageAction() {
    suspend operator fun invoke(item: ChatMessage): Result<Boolean> {
        return deleteMsg(item.id)
    }
}
