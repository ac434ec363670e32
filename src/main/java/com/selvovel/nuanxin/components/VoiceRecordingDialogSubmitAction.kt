/*
 * Hides the keyboard, then validates the inputs and passes the recorded audio and description to
 * onSubmit only if every check passes; a failed check shows a toast and returns without
 * submitting.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.Audio

internal class VoiceRecordingDialogSubmitAction(
  private val keyboard: SoftwareKeyboardController?,
  private val needDescription: Boolean,
  private val content: MutableState<String>,
  private val audio: MutableState<Audio?>,
  private val onSubmit: (Audio, String) -> Unit
) : () -> Unit {
  override fun invoke() {
    keyboard?.hide()
    // An empty description blocks submission only when needDescription is true; whitespace-only
    // text still passes.
    if (needDescription && content.value.isEmpty()) {
      Toaster.show("请输入语音描述")
      return
    }
    // The description check runs first, so with both inputs missing only the description toast
    // appears.
    if (audio.value == null) {
      Toaster.show("请录制一条语音")
      return
    } else {
      onSubmit(audio.value!!, content.value)
    }
  }
}
