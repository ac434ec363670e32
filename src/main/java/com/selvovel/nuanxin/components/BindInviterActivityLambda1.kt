/*
 * Holds one reusable composable that can only run inside a RowScope and draws a fixed bold 14sp
 * label in an opaque ARGB color.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
        text = "提交",
        color = Color(0xffe86bfc),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
