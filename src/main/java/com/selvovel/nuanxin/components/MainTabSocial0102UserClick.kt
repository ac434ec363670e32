/*
 * Singleton user-click callback; it ignores the user and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

object MainTabSocial0102UserClick : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) {
    }
}
