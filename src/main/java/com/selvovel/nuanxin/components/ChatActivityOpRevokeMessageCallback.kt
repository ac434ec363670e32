/*
 * Marks a message as revoked by replacing it in the message list with a copy whose message type
 * and content type are both 8 and whose text is a fixed notice; the boolean argument is ignored.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

class ChatActivityOpRevokeMessageCallback(private val activity: ChatActivity) : (Boolean, ChatMessage) -> Unit {
    override fun invoke(p1: Boolean, p2: ChatMessage) {
        activity.messages.value = activity.messages.value.update(p2, p2.copy(
            type = 8,
            content = p2.content.copy(
                type = 8,
                text = "你撤回了一条消息"
            )
        ))
    }
}
