/*
 * Adapts a plain callback into a Compose DisposableEffectResult, which runs the callback when the
 * effect is disposed.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult

internal class InspectWeChatDialogsOnDispose(
    private val onDispose: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
