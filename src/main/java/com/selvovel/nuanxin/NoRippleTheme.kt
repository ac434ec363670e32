/*
 * Provides a ripple theme whose colour is unspecified and whose alpha is zero for dragged,
 * focused, hovered and pressed states. Wherever this theme is supplied, ripples are drawn with no
 * visible effect.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.selvovel.nuanxin

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        draggedAlpha = 0.0f,
        focusedAlpha = 0.0f,
        hoveredAlpha = 0.0f,
        pressedAlpha = 0.0f,
    )
}
