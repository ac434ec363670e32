/*
 * Checks a text message and then sends it as a type-1 chat message to the conversation's
 * recipient.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.api.send

fun ChatActivity.opSendTextMsgWorker(content: String): Result<Boolean> {
    // Input that is only whitespace, such as "  ", fails here, but valid text is sent untrimmed.
    if (content.trim().isEmpty()) {
        return Result.failure(Exception("内容不能为空"))
    }
    // The length is counted in UTF-16 chars, so exactly 999999 still passes.
    if (content.length > 999999) {
        return Result.failure(Exception("不能超过999999个字"))
    }
    return send(ChatContent(type = 1, text = content, to_user_id = conversation.to_user_id))
}
