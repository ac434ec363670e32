package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Small text in [ChatTitle] showing the intimacy value in degrees Celsius.
 */
internal class ChatTitleIntimacyText(
    private val intimacy: Float,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "${intimacy}℃",
            color = Color(0xFFEF1211),
            fontSize = 7.81.sp,
            lineHeight = 7.81.sp,
        )
    }
}
