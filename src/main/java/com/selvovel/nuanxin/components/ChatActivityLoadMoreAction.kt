/*
 * Fetches one page of the current conversation's messages, using the conversation id held by the
 * activity, and returns conversationDetail's Result as is.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.conversationDetail

internal class ChatActivityLoadMoreAction(
    private val activity: ChatActivity
) {
    suspend operator fun invoke(page: Int): Result<List<ChatMessage>> {
        return conversationDetail(
            id = activity.conversation.id,
            page = page
        )
    }
}
