/*
 * Holds a single white 17 sp completion label as a stored composable lambda.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val registerActivityLambda1: @Composable () -> Unit = { Text("完成", color = Color.White, fontSize = 17.sp) }
