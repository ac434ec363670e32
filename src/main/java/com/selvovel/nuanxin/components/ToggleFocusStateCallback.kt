/*
 * After a follow toggle, flips the follow flag in the activity's target info.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

class ToggleFocusStateCallback(private val activity: ChatActivity) : (Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, userId: Int) {
        // A value of 1 becomes 0, and any other value becomes 1; success and userId are not read.
        activity.targetInfo.value = activity.targetInfo.value!!.copy(is_guanzhu = if (activity.targetInfo.value!!.is_guanzhu == 1) 0 else 1)
    }
}
