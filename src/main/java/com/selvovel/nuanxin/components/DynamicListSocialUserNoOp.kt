/*
 * Accepts a SocialUser and does nothing, where a callback is required.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

internal object DynamicListSocialUserNoOp : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) = Unit
}
