/*
 * Starts a video call by passing the whole SocialUser, not just its id, to opVideoCall.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

class SocialVideoCall(private val activity: MainActivity) : (SocialUser) -> Unit {
    override fun invoke(it: SocialUser) {
        activity.opVideoCall.call(it)
    }
}
