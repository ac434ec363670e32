/*
 * Runs the optional hangup callback when invoked, and does nothing if it is null.
 */
package com.selvovel.nuanxin.components

class HangupAction(
    private val onHangup: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onHangup?.invoke()
    }
}
