/*
 * Holds three shared composables: one that shows HelloLiaoXinDialog, a 14 sp medium-weight label,
 * and one that pairs that label with an icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R

object `ComposableSingletons$MainTabIMKt` {
    /**
     * The Int argument is ignored, so every call renders the same dialog.
     */
    internal val lambda_1: @Composable (Int) -> Unit = { _ ->
        HelloLiaoXinDialog()
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("客服", color = Color(0xE6000000), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }

    /**
     * The label comes from lambda_2 and is passed as content, while the icon is passed separately
     * as a mipmap resource.
     */
    internal val lambda_3: @Composable () -> Unit = {
        HorizontalCompoundText(icon = R.mipmap.selvinor_ic_cs, content = lambda_2)
    }
}
