/*
 * Draws the white label "打开小窗口" (open small window) at 12sp, smaller than the 14sp labels beside
 * it, and attaches no click handling of its own.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
val AVCallLambda26: @Composable () -> Unit = { Text(text = "打开小窗口",
    color = Color.White,
    fontSize = 12.sp
)}
