/*
 * Fills the user-home state with two calls in a set order: the profile detail first, then guardian
 * info from one of two endpoints chosen by the activity's package name. Each call writes state
 * only when it succeeds with a non-null payload, so a failed call keeps the prior values.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.checkGuardian
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.v3CheckGuardian

suspend fun loadUserInfo(
    activity: UserHomeActivity,
    userInfo: MutableState<SocialUser?>,
    currentGuardian: MutableState<CurrentGuardian?>
) {
    socialUserDetail(activity.userId, 1).onSuccess {
        it?.also { data ->
            userInfo.value = data
            // Each flag is true only when the field is exactly 1, and any other number reads as
            // false.
            activity.focused.value = data.is_guanzhu == 1
            activity.hidden.value = data.is_yinshen == 1
        }
    }
    if (activity.packageName == "app.chat.v3" || activity.packageName == "app.chat.by0311") {
        v3CheckGuardian(activity.userId).onSuccess {
            it?.also { data ->
                currentGuardian.value = data.shouhu_info
            }
        }
    } else {
        checkGuardian(activity.userId).onSuccess {
            it?.also { data ->
                currentGuardian.value = data.shouhu_info
            }
        }
    }
}
