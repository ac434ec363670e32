/*
 * Holds one shared composable, a white 17sp text label, kept in an object so every use gets the
 * same lambda instance.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$BindMobileActivityKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "一键绑定",
      color = Color.White,
      fontSize = 17.sp
    )
  }
}
