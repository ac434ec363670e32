/*
 * Compose disposal result that stops AudioPlayer playback when its effect leaves composition.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult
import com.selvovel.nuanxin.AudioPlayer

class AudioPlayerDisposer : DisposableEffectResult {

    override fun dispose() {
        AudioPlayer.stopPlay()
    }
}
