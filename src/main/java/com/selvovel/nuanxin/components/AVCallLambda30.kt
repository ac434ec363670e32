/*
 * Holds a composable that draws the white 14sp label "挂断" (hang up), which AVCallLambda31 shows
 * under the hang-up icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
val AVCallLambda30: @Composable () -> Unit = { Text("挂断",
    color = Color.White,
    fontSize = 14.sp
) }
