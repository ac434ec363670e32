/*
 * Draws the white 14sp label 切换镜头 (switch camera), which ComposableSingletonsAVCallKt21 supplies
 * to VerticalCompoundText as its text slot.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAVCallKt20 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("切换镜头", color = Color.White, fontSize = 14.sp)
    }
}
