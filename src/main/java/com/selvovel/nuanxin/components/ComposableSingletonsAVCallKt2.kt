/*
 * Draws the white 14sp label 静音 (mute), identical in text, color and font size to
 * ComposableSingletonsAVCallKt19.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAVCallKt2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("静音", color = Color.White, fontSize = 14.sp)
    }
}
