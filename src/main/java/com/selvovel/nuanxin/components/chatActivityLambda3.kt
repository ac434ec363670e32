/*
 * Defines an 8sp caption in the same 60%-black style as the other input captions, with lineHeight
 * also pinned to 8sp.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
internal val chatActivityLambda3: @Composable () -> Unit = {
    Text(
        text = "语音",
        color = Color(0x99000000),
        fontSize = 8.sp,
        lineHeight = 8.sp,
    )
}
