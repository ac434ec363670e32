/*
 * Playing-state callback that ignores every value it receives.
 */
package com.selvovel.nuanxin.components

internal object VoicePlaybackButtonOnPlayingChanged : (Boolean) -> Unit {
  override fun invoke(playing: Boolean) {
  }
}
