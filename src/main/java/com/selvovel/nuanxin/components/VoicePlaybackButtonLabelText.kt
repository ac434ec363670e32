/*
 * Renders a fixed label as white 12sp text with a matching 12sp line height; as a RowScope
 * extension it can only be invoked inside a Row.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class VoicePlaybackButtonLabelText(private val text: String) {
  @Composable
  operator fun RowScope.invoke() {
    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        lineHeight = 12.sp
    )
  }
}
