/*
 * Holds a single composable, a white 14sp '确定' (confirm) label, shared through a static field.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Suppress("ClassName")
object ComposableSingletonsMakeGreetingsActivityKt {
  @JvmField
  val lambda_1: @Composable () -> Unit = {
    Text(
      text = "确定",
      color = Color.White,
      fontSize = 14.sp
    )
  }
}
