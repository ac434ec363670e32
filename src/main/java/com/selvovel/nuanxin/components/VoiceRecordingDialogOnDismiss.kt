/*
 * Dismiss callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

internal object VoiceRecordingDialogOnDismiss : () -> Unit {
  override fun invoke() {
  }
}
