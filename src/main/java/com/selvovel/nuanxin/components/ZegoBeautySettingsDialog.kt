/*
 * Draws a translucent panel with one labelled slider per FACE_OPTIONS entry. Each slider's
 * position comes from option.current(settings). A move rounds the value and passes
 * option.update(settings, value) to onUpdate. The dialog keeps no state, so the caller must pass
 * the updated settings back in, or the slider springs back.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.rchz.zego.ZegoBeautySettings
import kotlin.math.roundToInt

// The skin options, each read and written through its own getter/setter pair; values run 0..100.
private val FACE_OPTIONS = listOf(
    BeautyOption("美白", 0, FaceOptionsLambda1_3, FaceOptionsLambda1_4),
    BeautyOption("磨皮", 0, FaceOptionsLambda1_5, FaceOptionsLambda1_6),
    BeautyOption("红润", 0, FaceOptionsLambda1_7, FaceOptionsLambda1_8),
    BeautyOption("锐化", 0, FaceOptionsLambda1_9, FaceOptionsLambda1_10),
    BeautyOption("去皱", 0, FaceOptionsLambda1_11, FaceOptionsLambda1_12),
    BeautyOption("去黑眼圈", 0, FaceOptionsLambda1_13, FaceOptionsLambda1_14),
    BeautyOption("清晰", 0, FaceOptionsLambda1_15, FaceOptionsLambda1_16),
    BeautyOption("祛痘", 0, FaceOptionsLambda1_17, FaceOptionsLambda1_18),
)

/**
 * Zego beauty editor: one slider per skin option; every move hands the updated settings to onUpdate.
 */
@Composable
fun ZegoBeautySettingsDialog(
    modifier: Modifier = Modifier,
    settings: ZegoBeautySettings,
    onUpdate: (ZegoBeautySettings) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().background(Color(0x66000000)).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow list order, so adding a BeautyOption to FACE_OPTIONS adds a row with no
        // other change here.
        FACE_OPTIONS.forEach { option ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(option.name, color = Color.White, fontSize = 14.sp)
                // The settings hold integers in 0..100 while the slider works in floats, so the
                // value is widened for display and rounded on the way back: a drag to 42.6 sends
                // 43. onUpdate fires on every drag step, not only on release.
                Slider(
                    colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White, inactiveTrackColor = Color(0x42000000)),
                    value = option.current(settings).toFloat(),
                    valueRange = 0f..100f,
                    onValueChange = { onUpdate(option.update(settings, it.roundToInt())) },
                )
            }
        }
    }
}
