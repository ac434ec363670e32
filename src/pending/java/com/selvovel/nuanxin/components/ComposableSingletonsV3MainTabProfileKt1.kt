/*
 * Holds one stored composable lambda with a RowScope receiver that draws 水晶 as 12 sp grey text;
 * 0xFF858489 is fully opaque.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$V3MainTabProfileKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit =
    { Text(text = "水晶", color = Color(0xFF858489), fontSize = 12.sp) }
}
