/*
 * After a remark name is set, increments the activity's modifications counter; both arguments are
 * ignored.
 */
package com.selvovel.nuanxin.components

class SetRemarkNameCallback(private val activity: UserHomeActivity): (Boolean, String) -> Unit {
    override fun invoke(_b: Boolean, _s: String) {
        activity.modifications.intValue += 1
    }
}
