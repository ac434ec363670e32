/*
 * A suspend action that sends one greeting to each user listed in a HelloResp and returns send's
 * Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.HelloResp
import com.selvovel.nuanxin.api.send

class OneKeyFlirtSuspend : suspend (HelloResp) -> Result<Boolean> {
    override suspend operator fun invoke(resp: HelloResp): Result<Boolean> {
        // A null user list becomes an empty list, and null content falls back to "hi...". For
        // example, users [3, 7] with null content give send([3, 7], "hi...").
        return send(
            resp.dazhaohu_user_list?.map { user ->
                user.id
            } ?: listOf(),
            resp.dazhaohu_content ?: "hi..."
        )
    }
}
