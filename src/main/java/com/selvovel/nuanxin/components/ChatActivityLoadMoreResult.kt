/*
 * Applies a loaded page of messages. It ends the refreshing indicator, stores the next page number
 * and appends the new items to the existing message list.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

internal class ChatActivityLoadMoreResult(
    private val activity: ChatActivity
) : (List<ChatMessage>, Int) -> Unit {
    override fun invoke(
        items: List<ChatMessage>,
        next: Int
    ) {
        activity.apply {
            refreshing.value = false
            page.intValue = next
            messages.value = messages.value.append(other = items)
        }
    }
}
