/*
 * Accepts a SocialUser and ignores it, so invoking it changes nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

internal object NoOpSocialUserHandler : (SocialUser) -> Unit {
    override fun invoke(it: SocialUser) {}
}
