/*
 * DisposableEffect body that ignores its scope and returns an AudioPlayerDisposer, so disposal
 * stops playback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal object AudioPlayerEffect : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return AudioPlayerDisposer()
    }

}
