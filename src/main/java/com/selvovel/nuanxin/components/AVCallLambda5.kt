/*
 * Draws the white label "退出清屏" (exit clear screen) at 12sp, the same smaller size as the
 * open-small-window label.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
val AVCallLambda5: @Composable () -> Unit = { Text(text = "退出清屏",
    color = Color.White,
    fontSize = 12.sp
)}
