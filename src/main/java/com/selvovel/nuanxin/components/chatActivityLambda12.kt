/*
 * Defines the 8sp caption that chatActivityLambda13 shows under the ic_chat_input_wechat icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
internal val chatActivityLambda12: @Composable () -> Unit = {
    Text(
        text = "加微信",
        color = Color(0x99000000),
        fontSize = 8.sp,
        lineHeight = 8.sp,
    )
}
