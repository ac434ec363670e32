/*
 * Draws the opaque white label "发送" (send) at 14sp, with the line height pinned to 14sp so the
 * text box is no taller than the font size.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
val AVCallLambda25: @Composable () -> Unit = { Text("发送",
    color = Color(0xFFFFFFFF),
    fontSize = 14.sp,lineHeight = 14.sp
) }
