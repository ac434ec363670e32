/*
 * Holds the bold 14 sp submit-review label as a RowScope composable lambda.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Uses the same color, size and weight as profileEditorActivityLambda1; only the text differs.
 */
internal val reviewActivityLambda1: @Composable RowScope.() -> Unit = { Text("提交评价", color = Color(0xffe86bfc), fontSize = 14.sp, fontWeight = FontWeight.Bold) }
