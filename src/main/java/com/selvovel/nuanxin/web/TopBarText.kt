/*
 * Shows the given string as plain black text at a fixed 13 sp size.
 */
package com.selvovel.nuanxin.web

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun TopBarText(text: String) {
    Text(
        text = text,
        color = Color.Black,
        fontSize = 13.sp
    )
}
