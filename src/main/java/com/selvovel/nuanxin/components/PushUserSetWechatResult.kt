/*
 * Hides the HUD if there is one, then shows a toast with the failure's message or a fixed success
 * text.
 */
package com.selvovel.nuanxin.components

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HudProvider

fun pushUserSetWechatResult(hud: HudProvider?, result: Result<Any?>) {
    hud?.hide()
    if (result.isFailure) {
        // A failed Result always holds an exception, so the !! cannot throw here.
        val e = result.exceptionOrNull()!!
        Toaster.show(e.message ?: "发生未知的错误")
    } else {
        Toaster.show("邀请成功")
    }
}
