/*
 * Callback for a social user that ignores it and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object V2MainTabDynamicsSocialUserNoop : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) {
        // no-op
    }
}
