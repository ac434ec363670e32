/*
 * Ignores both arguments and increments the shared conversationsModifications counter, so anything
 * observing it can react.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AppState

object ClearAllMessagesCallback : (Boolean, Void?) -> Unit{
    override fun invoke(p1: Boolean, p2: Void?) {
        AppState.conversationsModifications.intValue += 1
    }
}
