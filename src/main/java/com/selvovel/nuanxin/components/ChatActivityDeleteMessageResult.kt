/*
 * Updates the activity's message list after a delete attempt by taking the given item out of it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

internal class ChatActivityDeleteMessageResult(
    private val activity: ChatActivity
) : (Boolean, ChatMessage) -> Unit {
    override fun invoke(
        success: Boolean,
        item: ChatMessage
    ) {
        activity.apply {
            // The result of remove is assigned back to messages.value, so the state holder
            // publishes the updated list.
            messages.value = messages.value.remove(item = item)
        }
    }
}
