/*
 * Hides the loading indicator, then opens chat with the returned conversation or toasts the error
 * message.
 */
package com.selvovel.nuanxin.web

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.components.ChatActivity

internal fun WebActivity.handleCustomerServiceResult(result: Result<Conversation>) {
    hideHud()
    if (result.isSuccess) {
        ChatActivity.forward(this, result.getOrThrow())
    } else {
        // Used when the exception carries no message.
        Toaster.show(result.exceptionOrNull()?.message ?: "发生未知的错误")
    }
}
