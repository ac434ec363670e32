/*
 * Opens a chat with customer service. If fetching the conversation fails, it returns quietly and
 * does not navigate.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.conversationToCustomerService

private fun V3MainTabProfileOpenCustomerService(context: Context) {
    val conversation = conversationToCustomerService().getOrNull() ?: return
    ChatActivity.forward(context, conversation)
}
