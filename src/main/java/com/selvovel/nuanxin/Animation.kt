/*
 * Fade shows or hides content through AnimatedVisibility, fading in when visible becomes true and
 * out when false.
 */
package com.selvovel.nuanxin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun Fade(visible: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
        content = { content.invoke() }
    )
}
