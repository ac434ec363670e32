/*
 * Zero-argument click handler that passes the captured message's user_id to onViewUser when
 * invoked.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage

class ChatActivityBody19_1_2_1_1_1_1(private val onViewUser: (Int) -> Unit,
                                     private val message: ChatMessage) : () -> Unit {

    override fun invoke() {
        onViewUser(message.user_id)
    }

}
