/*
 * Loads the current user's info and sets balance, where a missing score becomes 0, and VIP status,
 * which means level above zero; a failure changes nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.getUserInfo

internal class LoadUserBalance(private val activity: ChatActivity) {
    suspend operator fun invoke() {
        getUserInfo().getOrNull()?.let {
            activity.balance.floatValue = it.score ?: 0f
            activity.isVip.value = it.level > 0
        }
    }
}
