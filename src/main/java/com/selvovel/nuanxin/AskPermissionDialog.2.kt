package com.selvovel.nuanxin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Fixed white 14sp label that does not follow the theme colour.
 */
internal val askPermissionDialogLambda1 = @Composable {
    Text(text = "我知道了", color = Color.White, fontSize = 14.sp,)
}
