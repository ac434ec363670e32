/*
 * Submit callback that discards the audio and description it receives.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Audio

internal object VoiceRecordingDialogNoOpSubmit : (Audio, String) -> Unit {
  override fun invoke(audio: Audio, description: String) {
  }
}
