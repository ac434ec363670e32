/*
 * Holds a stored composable that draws the bold label "publish" at 14sp in the fully opaque colour
 * 0xFFE86BFC.
 */
package com.selvovel.nuanxin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val createCommentDialogLambda1 = @Composable {
    Text("发布", color = Color(0xFFE86BFC), fontSize = 14.sp, fontWeight = FontWeight.Bold)

}
