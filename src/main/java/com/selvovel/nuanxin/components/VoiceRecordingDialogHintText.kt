/*
 * Gray 12sp hint tied to recordingState: 0 prompts a tap to start recording, 1 a tap to stop, and
 * any other value shows nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class VoiceRecordingDialogHintText(private val recordingState: MutableIntState) {
  @Composable
  operator fun invoke() {
    // Reading intValue during composition makes the hint recompose whenever the state changes.
    Text(
        text = when (recordingState.intValue) {
          0 -> "点击开始录音"
          1 -> "点击停止录音"
          else -> ""
        },
        color = Color(0xFF999999),
        fontSize = 12.sp
    )
  }
}
