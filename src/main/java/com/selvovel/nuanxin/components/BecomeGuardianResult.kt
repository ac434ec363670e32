/*
 * Forwards the user's id to becomeGuardian and returns its Result unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.becomeGuardian

suspend fun becomeGuardianResult(userInfo: SocialUser): Result<Boolean> {
    return becomeGuardian(userInfo.id)
}
