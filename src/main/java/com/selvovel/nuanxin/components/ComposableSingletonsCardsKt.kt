/*
 * Keeps one composable that draws a white 14sp label in an object field, so the same lambda
 * instance is created once and reused wherever it is passed.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$CardsKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "添加",
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
