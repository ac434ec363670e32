/*
 * Keeps one 13 sp label as a shared composable whose RowScope receiver restricts it to slots that
 * run inside a Row.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$InspectWeChatDialogsKt` {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("微信解锁提醒", color = Color(0xFFF55769), fontSize = 13.sp)
    }
}
