/*
 * Defines the 8sp caption for the common-words input item, which chatActivityLambda2 places under
 * its icon.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@JvmField
internal val chatActivityLambda14: @Composable () -> Unit = {
    Text(
        text = "常用语",
        color = Color(0x99000000),
        fontSize = 8.sp,
        lineHeight = 8.sp,
    )
}
