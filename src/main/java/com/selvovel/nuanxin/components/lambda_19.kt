/*
 * Defines a row-scoped label lambda whose text means "more", in small white type.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Setting lineHeight equal to fontSize removes extra line spacing around the label.
 */
internal val lambda_19: @Composable RowScope.() -> Unit = {
    Text(
        text = "更多",
        color = Color.White,
        fontSize = 12.sp,
        lineHeight = 12.sp,
    )
}
