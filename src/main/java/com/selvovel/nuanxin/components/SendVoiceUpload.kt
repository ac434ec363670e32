/*
 * Uploads a recorded voice clip, then sends it as a chat message to the conversation's other user,
 * returning the send result or the upload's failure.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio
import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.base.Upload

class SendVoiceUpload(private val activity: ChatActivity) {
    suspend operator fun invoke(audio: Audio): Result<Boolean> {
        // The clip's local path and suffix go in; a successful result holds the remote path.
        val upload = Upload.uploadVoice(activity, audio.path, audio.suffix)
        // Only send the voice message once the upload produced a remote path
        return if (upload.isSuccess) {
            val toUserId = activity.conversation.to_user_id
            // Message type 11 carries the remote path and the duration as text, so a duration of
            // 15 is sent as "15".
            send(ChatContent(11, toUserId, yuyin = upload.getOrNull()!!, yuyinshichang = audio.duration.toString()))
        } else {
            // Passes the upload's own exception on, so the caller sees why nothing was sent.
            Result.failure(upload.exceptionOrNull()!!)
        }
    }
}
