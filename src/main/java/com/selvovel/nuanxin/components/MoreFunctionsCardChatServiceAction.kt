/*
 * Requests a customer-service conversation inside Coroutines.io and, on success, opens
 * ChatActivity with the result.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.conversationToCustomerService
import com.selvovel.nuanxin.base.Coroutines

internal class MoreFunctionsCardChatServiceAction(
    private val context: Context
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        Coroutines.io {
            conversationToCustomerService().onSuccess {
                // Uses the Context from construction, not the one passed to invoke. A failed
                // request opens nothing.
                ChatActivity.forward(this@MoreFunctionsCardChatServiceAction.context, it)
            }
        }
    }
}
