/*
 * Fetches the gifts the activity's user received into Compose state; a failed call or null result
 * keeps the old value.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.UserReceivedGiftList
import com.selvovel.nuanxin.api.userReceivedGifts

suspend fun loadUserReceivedGifts(
    activity: UserHomeActivity,
    userReceivedGifts: MutableState<UserReceivedGiftList?>
) {
    userReceivedGifts(activity.userId).onSuccess {
        it?.also {
            userReceivedGifts.value = it
        }
    }
}
