/*
 * Defines a white 14sp text lambda with a RowScope receiver, so it can only be invoked as content
 * inside a row scope.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = "加微信", color = Color.White, fontSize = 14.sp) }
