/*
 * A composable follow label: when focused it shows "unfollow", otherwise "follow", in 12 sp,
 * mostly opaque black text.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

private class V3BottomFocusedLabel(
    private val focused: Boolean,
) {
    @Composable
    operator fun invoke() {
        Text(
            if (focused) "取消关注" else "关注",
            color = Color(0xE6000000),
            fontSize = 12.sp,
        )
    }
}
