/*
 * Calls v3CheckGuardian with the user's id and returns its Result of V3CheckGuardianData.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.V3CheckGuardianData
import com.selvovel.nuanxin.api.v3CheckGuardian

class V3CheckGuardianSuspend : suspend (SocialUser) -> Result<V3CheckGuardianData> {
    override suspend operator fun invoke(user: SocialUser) = v3CheckGuardian(user.id)
}
