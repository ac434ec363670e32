/*
 * Sends the chosen common word's content as a text message through the activity's opSendTextMsg
 * operation.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonWord

internal class ChatActivityCommonWordSelected(
    private val activity: ChatActivity
) : (CommonWord) -> Unit {
    override fun invoke(word: CommonWord) {
        activity.opSendTextMsg.call(word.content)
    }
}
