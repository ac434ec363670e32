/*
 * Wraps onClose as a function object forwarding each call unchanged.
 */
package com.selvovel.nuanxin.components

internal class VoiceRecordingDialogCloseAction(private val onClose: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClose()
  }
}
