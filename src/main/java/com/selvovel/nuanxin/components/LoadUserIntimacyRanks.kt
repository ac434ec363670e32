/*
 * Loads the intimacy rank list for the activity's user into Compose state, replacing it only when
 * the call succeeds with non-null data.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.userIntimacyRank

suspend fun loadUserIntimacyRanks(
    activity: UserHomeActivity,
    userIntimacyRanks: MutableState<List<SocialUser>?>
) {
    userIntimacyRank(activity.userId).onSuccess {
        it?.also {
            userIntimacyRanks.value = it
        }
    }
}
