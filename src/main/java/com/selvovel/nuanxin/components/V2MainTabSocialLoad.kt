/*
 * Fills the two social user lists from two calls that run one after the other.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.socialUsers

fun loadSocialUsers(
    locally: MutableState<AsyncListData<SocialUser>>,
    refreshing: MutableState<Boolean>,
    recommend: MutableState<AsyncListData<SocialUser>>,
) {
    // A failed call leaves its list unchanged; either success clears refreshing, and if both fail
    // refreshing keeps its value.
    socialUsers(2).getOrNull()?.let {
        locally.value = AsyncListData.success(it)
        refreshing.value = false
    }
    socialUsers(1).getOrNull()?.let {
        recommend.value = AsyncListData.success(it)
        refreshing.value = false

    }
}
