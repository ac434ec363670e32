/*
 * Adapts the activity's delete-message operation into a plain (ChatMessage) -> Unit callback for
 * UI code.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

internal class DeleteMessageAction(private val activity: ChatActivity) : (ChatMessage) -> Unit {
    override fun invoke(msg: ChatMessage) {
        activity.opDeleteMessage.call(msg)
    }
}
