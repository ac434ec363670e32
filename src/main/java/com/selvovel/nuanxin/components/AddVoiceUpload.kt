/*
 * Uploads a recorded audio clip by passing its file path and suffix to Upload.uploadVoice, and
 * returns that call's Result unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio
import com.selvovel.nuanxin.base.Upload

class AddVoiceUpload(private val activity: ProfileEditorActivity) : suspend (Audio) -> Result<String> {
    override suspend fun invoke(audio: Audio): Result<String> =
        Upload.uploadVoice(activity, audio.path, audio.suffix)
}
