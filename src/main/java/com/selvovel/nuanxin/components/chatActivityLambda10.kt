/*
 * Defines the 8sp caption that chatActivityLambda11 passes as the text slot of its gift icon item.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Color(0x99000000) is ARGB: alpha 0x99 is 153 of 255, so black at about 60% opacity.
 */
@JvmField
internal val chatActivityLambda10: @Composable () -> Unit = {
    Text(
        text = "礼物",
        color = Color(0x99000000),
        fontSize = 8.sp,
        lineHeight = 8.sp,
    )
}
