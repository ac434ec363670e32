/*
 * Keeps one shared composable that draws a 14sp text label in a fixed colour, stored once in this
 * object for reuse.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$BlackListActivityKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "移除",
      color = Color(0xFFB6B6B6),
      fontSize = 14.sp
    )
  }
}
