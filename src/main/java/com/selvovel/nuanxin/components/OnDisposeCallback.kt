/*
 * A Compose dispose result that, when disposed, logs under the tag dxw and then runs the given
 * dismiss callback.
 */
package com.selvovel.nuanxin.components

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult

internal class OnDisposeCallback(
    private val onDismiss: Function0<Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        Log.i("dxw", "dialog on dispose")
        onDismiss()
    }
}
