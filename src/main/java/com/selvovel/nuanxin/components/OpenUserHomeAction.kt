/*
 * Opens the user home screen for the conversation's other participant.
 */
package com.selvovel.nuanxin.components

internal class OpenUserHomeAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        UserHomeActivity.forward(activity, activity.conversation.to_user_id)
    }
}
