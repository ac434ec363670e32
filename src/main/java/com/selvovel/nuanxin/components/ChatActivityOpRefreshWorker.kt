package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.conversationDetail

/**
 * Fetches the message list of the activity's current conversation, looked up by its id, and
 * returns it as a Result.
 */
fun ChatActivity.opRefreshWorker(): Result<List<ChatMessage>> {
    return conversationDetail(conversation.id)
}
