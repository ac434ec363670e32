/*
 * Composable row slot that shows a fixed text at 16sp in the bubble's foreground colour.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class ChatVoiceCallMsgFirstText(
    private val text: String,
    private val bubble: Bubble,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text = text,
            color = bubble.fg,
            fontSize = 16.sp,
        )
    }
}
