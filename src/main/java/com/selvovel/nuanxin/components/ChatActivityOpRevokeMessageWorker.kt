package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.revokeMsg

fun ChatActivity.opRevokeMessageWorker(message: ChatMessage): Result<Boolean> {
    // In these app variants revoking requires a VIP level of at least 2
    if (packageName == "app.chat.v3" || packageName == "app.chat.by0311") {
        // Levels 0 and 1 fail here without calling revokeMsg; other package names skip this check.
        if (loginInfo.value.level < 2) {
            return Result.failure(Exception("该功能需要超级VIP才可以使用"))
        }
    }
    return revokeMsg(message.id)
}
