/*
 * Suspending request that checks guardian status by the given user's id and passes the API's
 * Result through unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CheckGuardianData
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.checkGuardian

class CheckGuardianRequest : suspend (SocialUser) -> Result<CheckGuardianData> {
    override suspend operator fun invoke(user: SocialUser): Result<CheckGuardianData> = checkGuardian(user.id)
}
