/*
 * Starts a video call to the conversation's other participant.
 */
package com.selvovel.nuanxin.components

internal class VideoCallAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.videoCall.run(activity.conversation.to_user_id)
    }
}
