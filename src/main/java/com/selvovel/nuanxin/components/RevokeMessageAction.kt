/*
 * Adapts the activity's revoke-message operation into a (ChatMessage) -> Unit callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

internal class RevokeMessageAction(private val activity: ChatActivity) : (ChatMessage) -> Unit {
    override fun invoke(msg: ChatMessage) {
        activity.opRevokeMessage.call(msg)
    }
}
