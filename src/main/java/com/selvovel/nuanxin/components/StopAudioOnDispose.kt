/*
 * Works as a DisposableEffect body that does nothing at setup and stops audio playback on dispose.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.selvovel.nuanxin.AudioPlayer

object StopAudioOnDispose : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() {
            // Runs when the effect leaves composition or its keys change.
            AudioPlayer.stopPlay()
        }
    }
}
