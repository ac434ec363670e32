/*
 * Creates a conversation from the input, then on the UI thread hides the hud and either opens the
 * chat screen or toasts the error message, or a fixed fallback text when it has none.
 */
package com.selvovel.nuanxin.web

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.ChatActivity

suspend fun WebActivity.chat(input: Int) {
    createConversation(input).apply {
        Coroutines.ui {
            hideHud()

            if (isSuccess) ChatActivity.forward(this@chat, getOrNull()!!) else Toaster.show(
                exceptionOrNull()!!.message ?: "发生未知的错误"
            )
        }
    }
}
