/*
 * Asks inspectWechat for the target's id and, on the UI coroutine, stores a successful response in
 * the shared state or toasts the error message.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.MutableState

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.inspectWechat
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.hideHud

internal fun inspectWechatTask(
    target: SocialUser?,
    context: Context,
    inspectWeChatResp: MutableState<InspectWeChatResp?>
) {
    // A null target throws here, before inspectWechat is called.
    val result = inspectWechat(target!!.id)
    Coroutines.ui {
        if (result.isSuccess) {
            inspectWeChatResp.value = result.getOrNull()!!
        } else {
            val e = result.exceptionOrNull()!!
            Toaster.show(e.message)
        }

    }
    context.hideHud()
}
