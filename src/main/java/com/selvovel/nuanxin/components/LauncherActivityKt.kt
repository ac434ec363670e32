/*
 * Holds three shared composable text snippets: two short labels at 14 sp in different colors, and
 * a bold title centered across the full width.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object `ComposableSingletons$LauncherActivityKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Text("暂不使用", color = Color(0xFF323232), fontSize = 14.sp)
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text("同意", color = Color(0xFFDE5AFE), fontSize = 14.sp)
    }

    /**
     * The title centers only because fillMaxWidth makes it fill the row; without it the Text would
     * shrink to its content and TextAlign.Center would have no visible effect.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(
            "服务协议和隐私政策",
            Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
