/*
 * Defines a shared composable with a RowScope receiver that draws a black 14sp label, so it can
 * only run where a RowScope is supplied.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
internal val chatActivityLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "举报",
        color = Color.Black,
        fontSize = 14.sp,
    )
}
