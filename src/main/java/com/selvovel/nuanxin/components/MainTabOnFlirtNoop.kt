/*
 * Handler that takes a SocialUser and does nothing, filling a flirt callback slot.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private object MainTabOnFlirtNoop : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) {}
}
