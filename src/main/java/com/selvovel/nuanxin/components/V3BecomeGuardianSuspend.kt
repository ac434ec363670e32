/*
 * Sends a v3BecomeGuardian request built from the form's user id, score and num fields.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.v3BecomeGuardian

class V3BecomeGuardianSuspend : suspend (UserHomeActivity.V3BecomeGuardianForm) -> Result<Boolean> {
    override suspend operator fun invoke(form: UserHomeActivity.V3BecomeGuardianForm) =
        v3BecomeGuardian(form.user.id, form.score, form.num)
}
