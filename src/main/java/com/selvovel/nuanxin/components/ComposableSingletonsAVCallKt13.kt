/*
 * Draws the white 14sp label 挂断 (hang up), which ComposableSingletonsAVCallKt14 uses as the text
 * slot beside its icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAVCallKt13 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("挂断", color = Color.White, fontSize = 14.sp)
    }
}
