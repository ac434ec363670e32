/*
 * Holds one RowScope composable that renders NeedSymbol with a fixed colour and a fixed string id,
 * reused through this singleton object.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object `ComposableSingletons$BindInviterActivityKt` {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    NeedSymbol(
      color = Color(0xFF1FCC50),
      id = "\u6fc0\u6d3b\u5237\u65b0"
    )
  }
}
