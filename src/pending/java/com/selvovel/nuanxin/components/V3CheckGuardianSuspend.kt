package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.v3CheckGuardian

class V3CheckGuardianSuspend {
    /**
     * Only the user's id goes to the check; other fields are ignored.
     */
    suspend operator fun invoke(user: SocialUser) = v3CheckGuardian(user.id)
}
