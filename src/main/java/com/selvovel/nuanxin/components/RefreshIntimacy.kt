/*
 * Suspends to fetch the current conversation's intimacy value, then stores it in the activity's
 * state.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.refreshIntimacy

internal class RefreshIntimacy(private val activity: ChatActivity) {
    suspend operator fun invoke() {
        activity.intimacy.floatValue = refreshIntimacy(activity.conversation)
    }
}
