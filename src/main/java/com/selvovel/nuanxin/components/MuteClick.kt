/*
 * Wraps a nullable mute callback as a click action that does nothing when the callback is null.
 */
package com.selvovel.nuanxin.components

class MuteClick(private val onMute: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onMute?.invoke()
    }

}
