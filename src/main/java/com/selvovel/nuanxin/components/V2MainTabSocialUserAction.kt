/*
 * Stateless action that takes a SocialUser; invoke ignores the user.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

data object V2MainTabSocialUserAction : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) {

    }
}
