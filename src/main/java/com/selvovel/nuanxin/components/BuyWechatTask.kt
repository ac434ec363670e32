/*
 * Asks buyWechat for the target's id, then on the UI coroutine stores a successful response in the
 * shared state or toasts the error, and hides the HUD either way.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.MutableState

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.buyWechat
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.hideHud

internal fun buyWechatTask(
    target: SocialUser?,
    inspectWeChatResp: MutableState<InspectWeChatResp?>,
    context: Context
) {
    // A null target throws here, before any request is made.
    val result = buyWechat(target!!.id)
    Coroutines.ui {
        if (result.isSuccess) {
            inspectWeChatResp.value = result.getOrNull()!!
        } else {
            val e = result.exceptionOrNull()!!
            Toaster.show(e.message)
        }
        context.hideHud()

    }
}
