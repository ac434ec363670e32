/*
 * A SocialUser callback that accepts any user and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object V3MainTabSocialUserIgnore1 : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) {}
}
