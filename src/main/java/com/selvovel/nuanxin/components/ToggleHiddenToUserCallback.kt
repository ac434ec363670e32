/*
 * Flips the activity's hidden flag on each call, ignoring both the Boolean and Int arguments.
 */
package com.selvovel.nuanxin.components

class ToggleHiddenToUserCallback(
    private val activity: UserHomeActivity
) : (Boolean, Int) -> Unit {
    override fun invoke(value: Boolean, p2: Int) {
        activity.hidden.value = !activity.hidden.value
    }
}
