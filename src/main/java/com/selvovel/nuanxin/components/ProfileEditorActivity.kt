/*
 * Holds a single bold 14 sp save label as a stored composable lambda.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver matches the content type of a Material Button, so this lambda can be
 * passed directly as a button's content.
 */
internal val profileEditorActivityLambda1: @Composable RowScope.() -> Unit = { Text("保存", color = Color(0xffe86bfc), fontSize = 14.sp, fontWeight = FontWeight.Bold) }
