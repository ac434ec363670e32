/*
 * Ignores the id argument and passes the activity and the received Conversation to
 * ChatActivity.flirt.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation

class FlirtUserCallback(private val activity: MainActivity) : (Conversation, Int) -> Unit {
    override fun invoke(r: Conversation, id: Int) {
        ChatActivity.flirt(activity, r)
    }
}
