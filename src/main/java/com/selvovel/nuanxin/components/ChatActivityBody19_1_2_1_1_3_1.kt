/*
 * Zero-argument handler that forwards the captured message to onDeleteMessage, doing nothing if
 * that callback is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

class ChatActivityBody19_1_2_1_1_3_1(private val onDeleteMessage: ((ChatMessage) -> Unit)?,
                                     private val message: ChatMessage) : () -> Unit {

    override fun invoke() {
        onDeleteMessage?.invoke(message)
    }
}
