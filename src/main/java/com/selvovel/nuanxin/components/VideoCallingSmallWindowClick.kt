/*
 * Forwards a click to the optional small-window callback; a null callback makes it a no-op.
 */
package com.selvovel.nuanxin.components

internal class VideoCallingSmallWindowClick(private val onUseSmallWindow: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        onUseSmallWindow?.invoke()
    }
}
