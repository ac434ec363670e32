/*
 * Asks the API for a customer-service conversation and opens it in ChatActivity, but only when the
 * call succeeds.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.conversationToCustomerService

suspend fun forwardToCustomerService(context: Context) {
    conversationToCustomerService()
        .getOrNull()?.let { t ->
            ChatActivity.forward(context, t)
        }
}
