/*
 * A do-nothing SocialUser callback that ignores its argument.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object IgnoreSocialUser : (SocialUser) -> Unit {
    override fun invoke(p1: SocialUser) {

    }
}
