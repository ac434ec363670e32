/*
 * Stores an uploaded voice clip's value and the clip's duration in the editor's login info.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio

class AddVoiceDone(private val activity: ProfileEditorActivity) : (String, Audio) -> Unit {
    override fun invoke(voice: String, audio: Audio) {
        // Both fields are set in a single copy, so loginInfo is assigned only once.
        activity.loginInfo.value = activity.loginInfo.value!!.copy(
            user_voice = voice,
            user_voice_shichang = audio.duration
        )
    }
}
