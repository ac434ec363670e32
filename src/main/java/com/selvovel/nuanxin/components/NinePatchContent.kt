/*
 * Wraps a composable lambda in a class, and calling it just runs the wrapped content.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

internal class NinePatchContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content()
    }
}
