/*
 * After a text message is sent, this only increments the activity's modification counter, and the
 * arguments are unused.
 */
package com.selvovel.nuanxin.components

class ChatActivityOpSendTextMsgCallback(private val activity: ChatActivity) : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {
        activity.modifications.intValue++
    }
}
