/*
 * A composable row content lambda that shows an integer as small white text with 8 sp size and
 * line height, so a value of 12 is drawn as the text 12.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class WhoBadgeText(
    private val value: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(theBadge: RowScope) {
        Text(
            text = value.toString(),
            fontSize = 8.sp,
            color = Color.White,
            lineHeight = 8.sp,
        )
    }
}
