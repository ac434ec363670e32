/*
 * Increments the activity's modifications counter by one on each invocation; both arguments are
 * ignored.
 */
package com.selvovel.nuanxin.components

class V3BecomeGuardianCallback(
    private val activity: UserHomeActivity
) : (Boolean, UserHomeActivity.V3BecomeGuardianForm) -> Unit {
    override fun invoke(p1: Boolean, p2: UserHomeActivity.V3BecomeGuardianForm) {
        activity.modifications.intValue = activity.modifications.intValue + 1
    }
}
