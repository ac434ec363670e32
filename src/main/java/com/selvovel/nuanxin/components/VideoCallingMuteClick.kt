/*
 * Forwards a click to the optional mute callback; a null callback makes it a no-op.
 */
package com.selvovel.nuanxin.components

internal class VideoCallingMuteClick(private val onMute: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        onMute?.invoke()
    }
}
