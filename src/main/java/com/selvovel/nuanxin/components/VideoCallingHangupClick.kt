/*
 * Forwards a click to the optional hang-up callback; a null callback makes the click a no-op.
 */
package com.selvovel.nuanxin.components

internal class VideoCallingHangupClick(private val onHangup: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        onHangup?.invoke()
    }
}
