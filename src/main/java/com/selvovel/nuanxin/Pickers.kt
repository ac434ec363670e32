/*
 * Holds two composables with a RowScope receiver, drawing bold 16sp "cancel" and "confirm" labels,
 * so they fit slots that expect row-scoped content.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val pickersLambda1: @Composable RowScope.() -> Unit = {
    Text("取消", color = Color.LightGray, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * Uses the same colour as the publish label in CreateCommentDialog, while the cancel label is
 * light grey.
 */
internal val pickersLambda2: @Composable RowScope.() -> Unit = {
    Text("确定", color = Color(0xFFE86BFC), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
