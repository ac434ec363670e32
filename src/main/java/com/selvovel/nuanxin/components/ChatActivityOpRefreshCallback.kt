/*
 * Applies a finished refresh to the chat screen by clearing the refreshing flag, resetting the
 * page counter to 1 and replacing the message list with the result; the second argument is unused.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.api.ChatMessage

class ChatActivityOpRefreshCallback(private val activity: ChatActivity) : (List<ChatMessage>, Void?) -> Unit {
    override fun invoke(r: List<ChatMessage>, p2: Void?) {
        activity.refreshing.value = false
        activity.page.intValue = 1
        activity.messages.value = AsyncListData.success(r)
    }
}
