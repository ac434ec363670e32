/*
 * Passes entered text to the activity's send-text operation.
 */
package com.selvovel.nuanxin.components

internal class SendTextAction(private val activity: ChatActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.opSendTextMsg.call(text)
    }
}
