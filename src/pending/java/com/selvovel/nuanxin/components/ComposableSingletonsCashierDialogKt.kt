/*
 * Keeps one composable that draws a bold white 14sp label in an object field, so the lambda is
 * created once and not rebuilt on each use.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$CashierDialogKt` {
    /**
     * Apart from FontWeight.Bold, this matches the white 14sp label in the Cards singleton.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "立即支付",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
