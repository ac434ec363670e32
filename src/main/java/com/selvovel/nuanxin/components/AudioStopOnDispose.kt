/*
 * Halts AudioPlayer playback once the Compose effect that returned this result is disposed.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult

import com.selvovel.nuanxin.AudioPlayer

/** AudioStopEffect 的 onDispose 回调：停止音频播放。 */
class AudioStopOnDispose : DisposableEffectResult {
    override fun dispose() {
        AudioPlayer.stopPlay()
    }
}
