/*
 * Holds four stored composable lambdas, each drawing one white text label: 赠送 and 使用 at 12 sp,
 * then 购买 and 赠送 at 16 sp.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$V3ChatBubbleListKt` {
    internal val lambda_1: @Composable () -> Unit =
        { Text(text = "赠送", color = Color.White, fontSize = 12.sp) }

    internal val lambda_2: @Composable () -> Unit =
        { Text(text = "使用", color = Color.White, fontSize = 12.sp) }

    internal val lambda_3: @Composable () -> Unit =
        { Text(text = "购买", color = Color.White, fontSize = 16.sp) }

    /**
     * Repeats the 赠送 label of lambda_1, but at the larger 16 sp size.
     */
    internal val lambda_4: @Composable () -> Unit =
        { Text(text = "赠送", color = Color.White, fontSize = 16.sp) }
}
