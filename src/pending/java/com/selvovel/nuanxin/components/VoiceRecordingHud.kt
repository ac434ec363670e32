package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shown while a voice clip is recorded; an invalid clip (the finger slid away) is dropped on release.
 */
@Composable
fun VoiceRecordingHud(valid: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = if (valid) "正在录音，上滑取消" else "松开手指，取消发送",
            modifier = Modifier
                .background(if (valid) Color(0xB3000000) else Color(0xB3EF1211), RoundedCornerShape(8.dp))
                .padding(24.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
