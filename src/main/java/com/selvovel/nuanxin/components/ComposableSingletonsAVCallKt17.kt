/*
 * Draws the white 14sp label 美颜 (beauty), which ComposableSingletonsAVCallKt18 uses as the text
 * slot next to its icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAVCallKt17 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("美颜", color = Color.White, fontSize = 14.sp)
    }
}
