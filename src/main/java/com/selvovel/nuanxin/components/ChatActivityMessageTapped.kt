/*
 * Forwards a tapped message to the activity's onMessageTapped handler and does nothing else.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

internal class ChatActivityMessageTapped(
    private val activity: ChatActivity
) : (ChatMessage) -> Unit {
    override fun invoke(item: ChatMessage) {
        activity.onMessageTapped(item)
    }
}
