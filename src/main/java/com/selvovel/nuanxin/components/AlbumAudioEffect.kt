/*
 * Supplies a DisposableEffect body that does nothing on entry and calls AudioPlayer.stopPlay only
 * when the effect is disposed.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.selvovel.nuanxin.AudioPlayer

object AlbumAudioEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        return disposableEffect.onDispose { AudioPlayer.stopPlay() }
    }
}
