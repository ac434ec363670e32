/*
 * Stop callback that reports playback ended by passing false to onPlaying.
 */
package com.selvovel.nuanxin.components

internal class VoicePlaybackButtonStopAction(private val onPlaying: (Boolean) -> Unit) : () -> Unit {
  override fun invoke() {
    onPlaying(false)
  }
}
