/*
 * Calls pushUserSetWeChat with the user's id, then hands its Result to pushUserSetWechatResult
 * inside Coroutines.ui.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.pushUserSetWeChat
import com.selvovel.nuanxin.base.Coroutines

fun pushUserSetWechat(model: SocialUser, hud: HudProvider?) {
    // The call finishes before the UI block is scheduled, so the block only reports an outcome
    // that is already known.
    val result = pushUserSetWeChat(model.id)
    Coroutines.ui {
        pushUserSetWechatResult(hud, result)
    }
}
