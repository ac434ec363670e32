/*
 * Ignores both arguments and increments the shared conversationsModifications counter, like the
 * clear-all-messages callback does.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AppState

object ReadAllConversationsCallback : (Boolean, Void?) -> Unit{
    override fun invoke(p1: Boolean, p2: Void?) {
        AppState.conversationsModifications.intValue += 1
    }
}
