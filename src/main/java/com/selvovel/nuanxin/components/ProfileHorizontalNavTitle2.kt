/*
 * Shows the label of the second profile nav entry, in 12sp text. The wording depends on the
 * package name of the running app.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Only an exact match on this package name picks the first label. Any other package, including one
 * with a suffix, gets the second label.
 */
val ProfileHorizontalNavTitle2: @Composable (context: Context) -> Unit = {
    Text(
        if (it.packageName == "com.liaoxin.rchz") "收益" else "我的水晶",
        fontSize = 12.sp,
        color = Color(0xE6000000),
    )
}
