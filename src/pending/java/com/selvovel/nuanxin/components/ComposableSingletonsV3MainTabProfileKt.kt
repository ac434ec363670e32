/*
 * Holds fixed composable lambdas that each draw a short 12 sp text label. They are kept as object
 * fields, so each lambda is created once and the same instance can be passed wherever it is used.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$V3MainTabProfileKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text(text = "充值", color = Color.White, fontSize = 12.sp)
    }

    /**
     * Unlike its neighbours, this label takes a RowScope receiver and uses a gray color instead of
     * white. It can therefore only be passed where row content is expected.
     */
    internal val lambda_3: @Composable (RowScope.() -> Unit) = {
        Text(text = "收益", color = Color(0xFF858489), fontSize = 12.sp)
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text(text = "提现", color = Color.White, fontSize = 12.sp)
    }
}
