/*
 * Composable that renders its content directly, adding no theming.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable

@Composable internal fun ThemeContent(
    content: @Composable () -> Unit,
) {
    content()
}
