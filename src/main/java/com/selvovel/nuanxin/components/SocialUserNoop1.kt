/*
 * Callback that accepts a SocialUser and does nothing with it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object SocialUserNoop1 : (SocialUser) -> Unit {
    override fun invoke(it: SocialUser) {}
}
