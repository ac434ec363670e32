/*
 * Renders a 12sp text label that reads 取消关注 when focused is true and 关注 otherwise, always in the
 * same color.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class BottomFollowLabel(
    private val focused: Boolean,
) {
    @Composable
    operator fun invoke() {
        val text = if (focused) "取消关注" else "关注"
        Text(text, color = Color(0xE6000000), fontSize = 12.sp)
    }
}
