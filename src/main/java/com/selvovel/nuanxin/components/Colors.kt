/*
 * Colours the component screens share, referred to by name.
 */
package com.selvovel.nuanxin.components

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the screens: the brand colour and a hint grey.
 */
object Colors {
    val Primary = Color(0xFFE86BFC)
    val grey_13 = Color(0xFF999999)
}
