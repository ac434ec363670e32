/*
 * Closes the voice recording dialog, then passes the recorded audio to the activity's opAddVoice
 * operation.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio

class AddVoiceRecording(
    val activity: ProfileEditorActivity
) : (Audio, String) -> Unit {
    override fun invoke(audio: Audio, text: String) {
        activity.voiceRecordingDialogVisibility.value = false
        activity.opAddVoice.call(audio)
    }
}
