/*
 * Draws a white 14sp label in a row, with text chosen by the running app's package name.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class DynamicCardLambda3_1_4_1(
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // One text is used when packageName equals the listed value, the other for every other
        // package.
        Text(
            text = if (context.packageName == "com.liaoxin.rchz") "聊天" else "搭讪", color = Color.White,
            fontSize = 14.sp, lineHeight = 14.sp
        )
    }
}
