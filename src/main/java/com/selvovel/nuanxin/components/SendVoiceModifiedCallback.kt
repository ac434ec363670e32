/*
 * Callback that counts voice-message changes on the chat activity.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio

class SendVoiceModifiedCallback(private val activity: ChatActivity) : (Boolean, Audio) -> Unit {
    override fun invoke(isCheck: Boolean, audio: Audio) {
        // Adds one to the shared counter on every call, whatever isCheck and audio hold.
        activity.modifications.intValue++
    }
}
