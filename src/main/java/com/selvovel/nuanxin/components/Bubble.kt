/*
 * Names a bubble and its foreground colour; a white foreground counts as light.
 */
package com.selvovel.nuanxin.components

import androidx.compose.ui.graphics.Color

data class Bubble(val name: String, val fg: Color = Color(0xE6000000)) {
    val isLight get() = fg == Color.White
}
