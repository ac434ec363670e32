/*
 * Provides one fixed composable lambda that draws a bold 14 sp label in an opaque custom color. It
 * takes a RowScope receiver, so it fits wherever row content is expected.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object `ComposableSingletons$V3PickContactActivityKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(text = "确定", color = Color(0xFFE86BFC), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
