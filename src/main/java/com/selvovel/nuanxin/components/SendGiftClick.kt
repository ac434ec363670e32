/*
 * Wraps a nullable gift callback as a click action that does nothing when the callback is null.
 */
package com.selvovel.nuanxin.components

class SendGiftClick(private val onSendGift: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onSendGift?.invoke()
    }
}
