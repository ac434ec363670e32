/*
 * Uploads the chosen image first and, only if that works, sends a type-2 chat message carrying the
 * upload result to the conversation's recipient.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.base.Upload

fun ChatActivity.opSendImageWorker(uri: Uri): Result<Boolean> {
    val r = Upload.uploadImage(this, uri)
    return if (r.isSuccess) {
        send(ChatContent(type = 2, to_user_id = conversation.to_user_id, image = r.getOrNull()!!))
    } else {
        // An upload failure is passed back unchanged, and nothing is sent.
        Result.failure(r.exceptionOrNull()!!)
    }
}
