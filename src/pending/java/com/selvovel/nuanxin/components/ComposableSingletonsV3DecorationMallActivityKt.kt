/*
 * Holds one stored composable lambda with a RowScope receiver, so it can only run as row content,
 * that draws the label 背包 in black at 16 sp.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$V3DecorationMallActivityKt` {
    internal val lambda_1: @Composable RowScope.() -> Unit =
        { Text(text = "背包", fontSize = 16.sp, color = Color.Black) }
}
