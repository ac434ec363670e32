/*
 * Zero-argument handler that forwards the captured message to onTapMessage, doing nothing if that
 * callback is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

class ChatActivityBody19_1_2_1_1_2_1(private val onTapMessage: ((ChatMessage) -> Unit)?,
                                     private val message: ChatMessage) : () -> Unit {

    override fun invoke() {
        onTapMessage?.invoke(message)
    }
}
