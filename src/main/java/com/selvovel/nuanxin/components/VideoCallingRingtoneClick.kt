/*
 * Forwards a click to the optional ringtone callback; a null callback makes it a no-op.
 */
package com.selvovel.nuanxin.components

internal class VideoCallingRingtoneClick(private val onRingtone: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        onRingtone?.invoke()
    }
}
