/*
 * User click handler that ignores the user and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object VideoUserListNoop1 : (SocialUser) -> Unit {
    override fun invoke(it: SocialUser) = Unit
}
