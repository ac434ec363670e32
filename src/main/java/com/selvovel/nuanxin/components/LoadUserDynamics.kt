/*
 * Loads the activity user's dynamics into Compose state; failures or null payloads leave the
 * earlier value untouched.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.UserDynamicList
import com.selvovel.nuanxin.api.userDynamics

suspend fun loadUserDynamics(
    activity: UserHomeActivity,
    userDynamics: MutableState<UserDynamicList?>
) {
    userDynamics(activity.userId).onSuccess {
        it?.also {
            userDynamics.value = it
        }
    }
}
