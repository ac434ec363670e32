/*
 * Holds four composable lambdas as stored values in a singleton object. Three draw the same bold
 * white 14sp label, and one, usable only in a ColumnScope, fills a navigation-bar area with a dark
 * color.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.NavigationBarHolder

object `ComposableSingletons$BeautySettingsActivityKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Text(
            text = "保存",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
    internal val lambda_2: @Composable () -> Unit = @Composable {
        Text(
            text = "保存",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The 0xbd alpha byte in this ARGB literal leaves the bar partly see-through, unlike the
     * opaque 0xff colors used elsewhere.
     */
    internal val lambda_3: @Composable ColumnScope.() -> Unit = {
        NavigationBarHolder(Color(0xbd050f14))
    }
    internal val lambda_4: @Composable () -> Unit = @Composable {
        Text(
            text = "保存",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
