/*
 * Passes each message to the optional sender callback; a null callback drops the message.
 */
package com.selvovel.nuanxin.components

class OptionalTextSender(
    private val onSendTextMsg: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(message: String) {
        onSendTextMsg?.invoke(message)
    }
}
