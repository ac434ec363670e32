/*
 * Defines a label lambda meaning "phone verification" at 12sp in black with alpha 0x99 (153/255,
 * about 60% opacity).
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val lambda_3: @Composable () -> Unit = {
    Text(
        text = "手机认证",
        color = Color(0x99000000),
        fontSize = 12.sp,
    )
}
