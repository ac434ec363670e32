/*
 * Builds two fixed composable lambdas that work as a pair. The first draws a white 14 sp label.
 * The second hands that label to HorizontalCompoundText as its text, together with the mipmap
 * resource v3_ic_call.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R

object `ComposableSingletons$V3ReservedCallsKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(text = "预约通话", color = Color.White, fontSize = 14.sp)
    }

    /**
     * Passes the stored lambda_1 rather than a new lambda, so every call reuses the same text
     * content.
     */
    internal val lambda_2: @Composable () -> Unit = {
        HorizontalCompoundText(imageRes = R.mipmap.v3_ic_call, text = lambda_1)
    }
}
