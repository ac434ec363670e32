/*
 * Draws the white 14sp label 聊天 (chat), which ComposableSingletonsAVCallKt16 passes to
 * VerticalCompoundText as its text slot.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAVCallKt15 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("聊天", color = Color.White, fontSize = 14.sp)
    }
}
