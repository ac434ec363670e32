/*
 * Holds a composable that draws the white 14sp label "送礼" (send gift); AVCallLambda4 uses it as
 * its text.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
val AVCallLambda3: @Composable () -> Unit = { Text("送礼",
    color = Color.White,
    fontSize = 14.sp
) }
